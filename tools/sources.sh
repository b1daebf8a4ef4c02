#!/usr/bin/env bash
# Source step of the Maven build (exec-maven-plugin, phase generate-sources).
#
#   sources.sh BASEDIR TARGET
#
# Copies every .java/.kt file under src/main/java and stubs/ into TARGET/src, but the files that
# excluded-sources.txt lists (one path a line, relative to BASEDIR, then a short reason; '#' starts a
# comment). kotlinc and javac compile TARGET/src, so files come into the build by leaving that list.
set -euo pipefail
BASEDIR=$1
TARGET=$2
OUT=$TARGET/src
LIST=$BASEDIR/excluded-sources.txt
rm -rf "$OUT"; mkdir -p "$OUT"
excluded=$(mktemp)
trap 'rm -f "$excluded"' EXIT
if [ -f "$LIST" ]; then sed -e 's/#.*//' -e 's/[[:space:]].*//' "$LIST" | { grep -v '^$' || true; } | sort -u > "$excluded"; fi
n=0
cd "$BASEDIR"
while IFS= read -r rel; do
  case $rel in src/main/java/*) dest=$OUT/${rel#src/main/java/} ;; *) dest=$OUT/${rel#stubs/} ;; esac
  mkdir -p "$(dirname "$dest")"
  cp "$rel" "$dest"
  n=$((n + 1))
done < <(find src/main/java stubs -type f \( -name '*.java' -o -name '*.kt' \) 2>/dev/null | sort | grep -vxF -f "$excluded" || true)
echo "sources.sh: $n source files in $OUT ($(wc -l < "$excluded") excluded)"

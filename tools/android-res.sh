#!/usr/bin/env bash
# Android step of the Maven build (exec-maven-plugin, phase generate-sources).
#
#   android-res.sh BASEDIR TARGET PACKAGE FRAMEWORK_RES_APK [extra-r-packages=PKG1:PKG2] [JETIFIER_CLASSPATH]
#
# extra-r-packages: packages that get a copy of the app's full R class (aapt --extra-packages),
# for source code that is not an AAR but refers to <its own package>.R (vendored library sources).
#
# Inputs, written just before by maven-dependency-plugin:build-classpath (':'-separated, dependency order):
#   TARGET/android/aar-main.txt  AAR files of compile/provided scope
#   TARGET/android/aar-test.txt  AAR files of runtime/test scope (e.g. androidx.test:monitor from Robolectric)
# Does:
#   1. unzips every AAR into TARGET/android/aars/<name>/ (skipped when already done for that file)
#   2. unzips the AARs' classes.jar (+ libs/*.jar) into TARGET/classes (main) or TARGET/test-classes (test)
#   3. copies each AAR's res/ to TARGET/android/res/<name>/ with the rewrites aapt v1 needs
#   4. aapt package (v1, against API 29 framework-res): app R.java -> TARGET/generated-sources/r,
#      resource apk -> TARGET/android/resources.ap_, symbol table -> TARGET/android/R.txt
#   5. one R.java per library package, holding only the symbols of that library's R.txt,
#      with the final ids from TARGET/android/R.txt (what AGP does; aapt --extra-packages would
#      write the full table into every package: 2 MB x N packages)
#   6. merges the AARs' activities, services, receivers and providers into the app's manifest
#      (tools/MergeManifest.java) -> TARGET/android/AndroidManifest.xml, which aapt and Robolectric read
#   7. writes TARGET/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail

BASEDIR=$1
TARGET=$2
PACKAGE=$3
FRAMEWORK_RES=$4
EXTRA_R=${5:-}
EXTRA_R=${EXTRA_R#extra-r-packages=}
JETIFIER_CP=${6:-}
# pre-AndroidX AARs: their classes get Jetifier's rewrite (android.support.* -> androidx.*), as in the Android build
JETIFY='jiaozivideoplayer-*'

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
WORK=$TARGET/android
AARS=$WORK/aars
RES=$WORK/res
GEN=$TARGET/generated-sources/r
APK=$WORK/resources.ap_

command -v aapt >/dev/null || { echo "android-res.sh: aapt not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES not found (apt-get install -y android-framework-res)" >&2; exit 1; }
[ -f "$MANIFEST" ] || { echo "android-res.sh: $MANIFEST not found" >&2; exit 1; }

mkdir -p "$AARS" "$RES" "$TARGET/classes" "$TARGET/test-classes"

# one AAR path per line (build-classpath writes no final newline: add one, or `read` drops the last AAR)
aar_list() { if [ -s "$1" ]; then tr ':' '\n' < "$1"; echo; fi; }

# Jetifier over one jar, in place
jetify() {
  cat > "$WORK/Jetify.java" <<'EOF'
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Collections;
public class Jetify {
    public static void main(String[] a) {
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
                .transform2(Collections.singleton(new FileMapping(new File(a[0]), new File(a[1]))), true, false);
    }
}
EOF
  java -cp "$JETIFIER_CP" "$WORK/Jetify.java" "$1" "$1.jetified" >&2 && mv "$1.jetified" "$1"
}

# unzip one AAR (idempotent); prints its unpack dir
unpack_aar() {
  local aar=$1 dir
  dir=$AARS/$(basename "$aar" .aar)
  # shellcheck disable=SC2053
  [[ $(basename "$aar") != $JETIFY ]] || dir=$dir-jetified
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [[ $dir != *-jetified ]] || jetify "$dir/classes.jar"
    touch "$dir/.unpacked"
  fi
  echo "$dir"
}

# unzip an AAR's jars into a class directory (stamp per destination, so `rm -rf target/classes` redoes it)
# $3 = drop-kotlin-module: leave out META-INF/*.kotlin_module (test AARs: androidx.test:monitor 1.8.0's
#      one is Kotlin 1.9 metadata that kotlinc 1.7 crashes on: InvalidProtocolBufferException)
install_classes() {
  local dir=$1 dest=$2 mode=${3:-} stamp jar
  stamp=$dest/.aar-$(basename "$dir")
  if [ -f "$stamp" ] && [ "$stamp" -nt "$dir/.unpacked" ]; then return 0; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    if [ "$mode" = drop-kotlin-module ]; then
      unzip -qq -o "$jar" -d "$dest" -x 'META-INF/*.kotlin_module' 2>/dev/null || [ $? -eq 11 ]
    else
      unzip -q -o "$jar" -d "$dest"
    fi
  done
  rm -f "$dest/module-info.class"
  touch "$stamp"
}

# copy of an AAR's res/ with the rewrites aapt v1 needs (the AARs were built with aapt2):
#  - <id name="x"/> (aapt2 shorthand, lifecycle/savedstate)    -> <item type="id" name="x"/>
#  - <attr format=".." name="android:x"/> inside a styleable   -> <attr name="android:x"/>
#    (constraintlayout 2.x; aapt v1: 'Attribute "android:alpha" has already been defined')
#  - "@id/x" referring to an id declared later in the file      -> "@+id/x"
#    (material 1.4 layouts; aapt v1: 'No resource found that matches the given name')
sanitize_res() {
  local src=$1 dst=$2
  rm -rf "$dst"; mkdir -p "$dst"
  cp -r "$src/." "$dst/"
  find "$dst" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
  find "$dst" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

# R.java for one library package: symbols of its R.txt file(s), ids from the app's R.txt
gen_lib_r() {
  local pkg=$1; shift
  local out=$GEN/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    {
      key = $2 " " $3
      if (seen[key]++) next
      if (!(key in val)) { missing++; next }
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[key] ";\n"
    }
    END {
      print "/* generated by tools/android-res.sh from the AAR R.txt */"
      print "package " pkg ";\n\npublic final class R {\n  private R() {}"
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", order[i], order[i], body[order[i]]
      print "}"
      if (missing) printf "android-res.sh: %s: skipped %d symbols of its R.txt that no AAR defines any more (R.txt of an older transitive dependency)\n", pkg, missing > "/dev/stderr"
    }' "$WORK/R.txt" "$@" > "$out"
}

res_args=()
[ -d "$APP_RES" ] && res_args+=(-S "$APP_RES")
declare -A lib_rtxt=()   # package -> R.txt files
aar_manifests=()

while read -r aar; do
  [ -n "$aar" ] || continue
  dir=$(unpack_aar "$aar")
  install_classes "$dir" "$TARGET/classes"
  [ ! -f "$dir/AndroidManifest.xml" ] || aar_manifests+=("$dir/AndroidManifest.xml")
  name=$(basename "$dir")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    if [ ! -f "$RES/$name.done" ] || [ "$RES/$name.done" -ot "$dir/.unpacked" ]; then
      sanitize_res "$dir/res" "$RES/$name"
      touch "$RES/$name.done"
    fi
    res_args+=(-S "$RES/$name")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "$PACKAGE" ]; then
      lib_rtxt[$pkg]="${lib_rtxt[$pkg]:-} $dir/R.txt"
    fi
  fi
done < <(aar_list "$WORK/aar-main.txt")

while read -r aar; do
  [ -n "$aar" ] || continue
  dir=$(unpack_aar "$aar")
  install_classes "$dir" "$TARGET/test-classes" drop-kotlin-module
done < <(aar_list "$WORK/aar-test.txt")

# the library manifests' entries in the app's manifest, as the Android build merges them
java "$BASEDIR/tools/MergeManifest.java" "$WORK/AndroidManifest.xml" "$MANIFEST" "${aar_manifests[@]}"
MANIFEST=$WORK/AndroidManifest.xml
rm -rf "$GEN"; mkdir -p "$GEN"
# -S order = precedence: the app first, then the AARs in Maven's dependency order
aapt_args=(package -f -m --auto-add-overlay --no-version-vectors
  -M "$MANIFEST" -I "$FRAMEWORK_RES" -J "$GEN" -F "$APK" --output-text-symbols "$WORK")
[ -d "$APP_ASSETS" ] && aapt_args+=(-A "$APP_ASSETS")
[ -n "$EXTRA_R" ] && aapt_args+=(--extra-packages "$EXTRA_R")
aapt "${aapt_args[@]}" "${res_args[@]}"

for pkg in "${!lib_rtxt[@]}"; do
  # shellcheck disable=SC2086
  gen_lib_r "$pkg" ${lib_rtxt[$pkg]}
done

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$PACKAGE
EOF
echo "android-res.sh: $(( ${#res_args[@]} / 2 )) res dirs; R for $PACKAGE + ${#lib_rtxt[@]} library packages; $APK"

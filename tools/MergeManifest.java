/*
 * Parses the app manifest once into a namespace-aware DOM that every later step edits. Each
 * library manifest is read in argument order, and each of its components is imported into that
 * DOM, rewritten by resolve, then matched by byName on tag and android:name. An unmatched
 * component is appended, and a matched one is folded in by mergeInto, so whichever came first, the
 * app or an earlier library, keeps its values. The finished tree is written to the first argument.
 */
import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The library part of the Android build's manifest merge (android-res.sh runs it before aapt):
 * MergeManifest OUT APP_MANIFEST AAR_MANIFEST...
 * Each AAR's activities, services, receivers and providers (with what they hold) join the app's
 * <application>, in dependency order; one already there by name (the app's own, or an earlier
 * library's) keeps its attributes and gains the ones and the <meta-data> it lacks. ${applicationId}
 * becomes the app's package and tools:* attributes go, as AGP does.
 */
public class MergeManifest {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final String TOOLS = "http://schemas.android.com/tools";

    public static void main(String[] args) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document app = factory.newDocumentBuilder().parse(new File(args[1]));
        String applicationId = app.getDocumentElement().getAttribute("package");
        // The app manifest must have an <application>: without one this is null, and the first
        // library component throws a NullPointerException inside byName.
        Element application = (Element) app.getElementsByTagName("application").item(0);
        for (int i = 2; i < args.length; i++) {
            Element lib = factory.newDocumentBuilder().parse(new File(args[i])).getDocumentElement();
            NodeList libApps = lib.getElementsByTagName("application");
            // Only the first <application> of a library and only its direct children are read, so
            // a library without one adds nothing.
            for (Node n = libApps.getLength() == 0 ? null : libApps.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && n.getNodeName().matches("activity|activity-alias|service|receiver|provider")) {
                    // The deep copy belongs to the app document, because a node from another
                    // document cannot be appended there.
                    Element entry = (Element) app.importNode(n, true);
                    // Names are resolved before the lookup so relative names can be compared; in
                    // library com.lib, .Sync becomes com.lib.Sync.
                    resolve(entry, applicationId, lib.getAttribute("package"));
                    Element same = byName(application, entry.getNodeName(), entry.getAttributeNS(ANDROID, "name"));
                    if (same == null) {
                        application.appendChild(entry);
                    } else {
                        mergeInto(same, entry);
                    }
                }
            }
        }
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(app), new StreamResult(new File(args[0])));
    }

    /** Placeholders and relative class names resolved, tools:* attributes dropped, in the whole entry. */
    static void resolve(Element e, String applicationId, String libPackage) {
        // The loop runs backwards because removing an attribute shifts the indices of the ones
        // after it, and a forward loop would skip the attribute that follows each removal.
        for (int i = e.getAttributes().getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) e.getAttributes().item(i);
            if (TOOLS.equals(a.getNamespaceURI())) {
                e.removeAttributeNode(a);
            } else {
                // With package com.app, ${applicationId}.provider becomes com.app.provider.
                a.setValue(a.getValue().replace("${applicationId}", applicationId));
            }
        }
        String name = e.getAttributeNS(ANDROID, "name");
        // Only component tags get the library package prefix, so a nested <meta-data> name that
        // starts with a dot stays as written.
        if (name.startsWith(".") && e.getNodeName().matches("activity|activity-alias|service|receiver|provider")) {
            e.setAttributeNS(ANDROID, "android:name", libPackage + name);
        }
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element) {
                resolve((Element) c, applicationId, libPackage);
            }
        }
    }

    /**
     * The search covers direct children only and returns the first match, or null; an element
     * lacking android:name matches another of the same tag that also lacks it.
     */
    static Element byName(Element parent, String tag, String name) {
        for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element && c.getNodeName().equals(tag) && name.equals(((Element) c).getAttributeNS(ANDROID, "name"))) {
                return (Element) c;
            }
        }
        return null;
    }

    /**
     * Attributes already on kept always win, and lower only adds the ones kept lacks. If kept has
     * exported=true and lower has exported=false and enabled=false, kept gains only enabled=false.
     */
    static void mergeInto(Element kept, Element lower) {
        for (int i = 0; i < lower.getAttributes().getLength(); i++) {
            Attr a = (Attr) lower.getAttributes().item(i);
            if (!kept.hasAttributeNS(a.getNamespaceURI(), a.getLocalName())) {
                // The attribute is cloned because one still attached to lower cannot be set on
                // another element.
                kept.setAttributeNodeNS((Attr) a.cloneNode(true));
            }
        }
        // Other children, such as <intent-filter>, are always copied; a <meta-data> is copied only
        // when kept has none with that android:name.
        for (Node c = lower.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element && (!c.getNodeName().equals("meta-data")
                    || byName(kept, "meta-data", ((Element) c).getAttributeNS(ANDROID, "name")) == null)) {
                kept.appendChild(c.cloneNode(true));
            }
        }
    }
}

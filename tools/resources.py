#!/usr/bin/env python3
"""Compiles the app's resources with Debian's aapt, as the Android build would.

Run by Maven (generate-sources). It pins every resource that res/ and the AARs define to the id
that the first commit's R files give it (target/generated-res/values/public.xml), so that numeric
ids in the code keep their values; makes and compiles R for the app package and each package
the code imports R from; writes the resource table for Robolectric and its test_config.properties."""
import os, re, subprocess, sys, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
RES = os.path.join(ROOT, "src/main/res")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
AAR = os.path.join(ROOT, ".aar/x")
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
R_FILE = re.compile(r"^R(\$\w+)?\.java$")


def first_commit_ids():
    """(type, field name) -> id, read from the R files the first commit holds."""
    ids, packages = {}, set()
    for root, _, files in os.walk(SRC):
        for f in files:
            if not R_FILE.match(f):
                continue
            text = open(os.path.join(root, f), encoding="utf-8").read()
            packages.add(re.search(r"package ([\w.]+);", text).group(1))
            if f == "R.java":
                for m in re.finditer(r"static final class (\w+) \{(.*?)\n    \}", text, re.S):
                    for name, value in re.findall(r"static final int (\w+) = (\w+);", m.group(2)):
                        ids[(m.group(1), name)] = int(value, 0)
            else:
                for name, value in re.findall(r"static final int (\w+) = (\w+);", text):
                    ids[(f[2:-5], name)] = int(value, 0)
    return ids, packages


def r_importers():
    """Packages whose R the code imports."""
    found = set()
    pattern = re.compile(r"^import ([\w.]+)\.R(?:\$\w+)?(?:\.\w+)?;", re.M)
    for root, _, files in os.walk(SRC):
        for f in files:
            if f.endswith(".java"):
                found.update(pattern.findall(open(os.path.join(root, f), encoding="utf-8").read()))
    return found


VALUE_TYPES = {"string-array": "array", "integer-array": "array", "array": "array",
               "declare-styleable": None, "eat-comment": None, "public": None, "skip": None}


def defined(res_dirs):
    """(type, name) of every resource the folders define."""
    out = set()
    for res in res_dirs:
        for folder in sorted(os.listdir(res)):
            kind = folder.split("-")[0]
            path = os.path.join(res, folder)
            for f in os.listdir(path):
                full = os.path.join(path, f)
                if kind != "values":
                    out.add((kind, f.split(".")[0]))
                if f.endswith(".xml"):
                    try:
                        tree = ET.parse(full)
                    except ET.ParseError:
                        continue
                    for el in tree.iter():
                        for v in el.attrib.values():
                            if v.startswith("@+id/"):
                                out.add(("id", v[5:]))
                    if kind == "values":
                        for el in tree.getroot():
                            name = el.get("name")
                            if not name:
                                continue
                            t = el.tag if el.tag != "item" else el.get("type")
                            t = VALUE_TYPES.get(t, t)
                            if t:
                                out.add((t, name))
                            for child in el.iter("attr"):
                                if child is not el and not child.get("name", "").startswith("android:"):
                                    out.add(("attr", child.get("name")))
    return out


def main():
    os.makedirs(os.path.join(TARGET, "generated-res/values"), exist_ok=True)
    aar_res = sorted(os.path.join(AAR, d, "res") for d in os.listdir(AAR)
                     if os.path.isdir(os.path.join(AAR, d, "res")))
    ids, packages = first_commit_ids()
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<!-- made by tools/resources.py -->", "<resources>"]
    for kind, name in sorted(defined([RES] + aar_res)):
        key = (kind, name.replace(".", "_"))
        if key in ids:
            lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, name, ids[key]))
            if kind == "id":
                lines.append('    <item type="id" name="%s" />' % name)
    lines.append("</resources>")
    with open(os.path.join(TARGET, "generated-res/values/public.xml"), "w") as out:
        out.write("\n".join(lines) + "\n")

    extra = set(packages) | r_importers()
    for d in os.listdir(AAR):
        m = os.path.join(AAR, d, "AndroidManifest.xml")
        if os.path.exists(m) and os.path.isdir(os.path.join(AAR, d, "res")):
            extra.add(ET.parse(m).getroot().get("package"))
    extra.discard("cn.norvavio.pdf")
    gen = os.path.join(TARGET, "generated-sources/r")
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-J", gen, "-F", apk,
           "-S", RES, "-S", os.path.join(TARGET, "generated-res")]
    for d in aar_res:
        cmd += ["-S", d]
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        cmd += ["-A", os.path.join(ROOT, "src/main/assets")]
    cmd += ["--extra-packages", ":".join(sorted(extra))]
    subprocess.run(cmd, check=True)
    # R is compiled here, not as a source root: the pom's excludes of the first commit's R files
    # would apply to it too.
    sources = [os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs if f.endswith(".java")]
    subprocess.run(["javac", "-nowarn", "-source", "17", "-target", "17", "-d", os.path.join(TARGET, "classes")]
                   + sources, check=True)

    config = os.path.join(TARGET, "classes/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as out:
        out.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=cn.norvavio.pdf\n"
                  % (MANIFEST, apk))


if __name__ == "__main__":
    sys.exit(main())

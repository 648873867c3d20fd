#!/usr/bin/env python3
"""Compiles the app the way the Android build would, from the libraries Maven resolved.

  build.py main    resources (aapt, R classes), protobuf (protoc), Kotlin (with the Android
                   extensions plugin) and Java sources -> target/classes
  build.py test    src/test/{java,kotlin} -> target/test-classes
  build.py prune   compiles main again and again, adding each file that fails to the left-out list,
                   until the rest compiles (only for files of the first commit)

Sources are src/main/java and stubs/ (replacements of outside code that no registry serves), less
the files named in buildtools/left-out.txt. Maven runs `main` and `test` (pom.xml); the classpath
files come from maven-dependency-plugin.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
B = os.path.join(TARGET, "build")
SRC = os.path.join(ROOT, "src", "main", "java")
STUBS = os.path.join(ROOT, "stubs")
RES = os.path.join(ROOT, "src", "main", "res")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
PROTO = os.path.join(ROOT, "src", "main", "proto")
LEFT_OUT = os.path.join(ROOT, "buildtools", "left-out.txt")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.valletro.zalrivo"
ANDROID_NS = "{http://schemas.android.com/apk/res/android}"

# The package groups of the left-out list, by path prefix under src/main/java; the longest prefix wins.
GROUPS = {
    "app base and common code (com/valletro/zalrivo/, com/valletro/common/)":
        ["com/valletro/zalrivo/", "com/valletro/common/"],
    "protocol, IM and push (com/zalrivo/model/, com/valletro/chat/, com/mi/, im/, push/)":
        ["com/zalrivo/model/", "com/valletro/chat/", "com/mi/", "com/valletro/zalrivo/im/",
         "com/valletro/zalrivo/push/"],
    "sign-in, account, private chat and relations (account/, login/, me/, start/, teenager/, relationship/)":
        ["com/valletro/zalrivo/" + p + "/" for p in ("account", "login", "me", "start", "teenager", "relationship")]
        + ["com/xiaomi/loginsdk/", "cm/pass/", "com/sdk/"],
    "room screens (chat/room/)": ["com/valletro/zalrivo/chat/room/"],
    "rooms and voice match (chat/, room/, livefunction/, voicematch/)":
        ["com/valletro/zalrivo/" + p + "/" for p in ("chat", "room", "livefunction", "voicematch")]
        + ["com/cyrano/", "com/solrovik/", "com/xiaomi/audioengine/", "test/opengl/"],
    "home, tabs and web pages (ui/, search/, webview/, web/, wxapi/, imagepickerext/)":
        ["com/valletro/zalrivo/" + p + "/" for p in ("ui", "search", "webview", "imagepickerext", "wxapi", "web")]
        + ["com/miui/webkit_api/", "xiaomi/publicview/", "me/drarebex/"],
    "gifts, payments, orders and the upgrader (gift/, pay/, order/, com/valletro/upgrade/)":
        ["com/valletro/zalrivo/" + p + "/" for p in ("gift", "pay", "order")]
        + ["com/xiaomi/mipay/", "com/valletro/upgrade/", "web/free/"],
    "shared SDK code (com/xiaomi/, miuix/, app/, androidx/, com/privonor/, com/qiyukf/)":
        ["com/xiaomi/", "miuix/", "app/", "androidx/", "com/privonor/", "com/qiyukf/"],
}


def group_of(rel):
    best, group = -1, next(iter(GROUPS))
    for name, prefixes in GROUPS.items():
        for p in prefixes:
            if rel.startswith(p) and len(p) > best:
                best, group = len(p), name
    return group


def run(cmd, **kw):
    return subprocess.run(cmd, text=True, capture_output=True, cwd=ROOT, **kw)


def left_out_lines():
    """{path: reason} of the list; each line is a path, then "#" and why it stays out."""
    out = {}
    if os.path.exists(LEFT_OUT):
        for line in open(LEFT_OUT, encoding="utf-8"):
            line = line.strip()
            if line and not line.startswith("#"):
                path, _, reason = line.partition("#")
                out[path.strip()] = reason.strip()
    return out


def read_left_out():
    return set(left_out_lines())


def write_left_out(paths):
    """Rewrites the list, grouped by package, keeping the header comment and each kept line's reason."""
    header = []
    reasons = left_out_lines()
    if os.path.exists(LEFT_OUT):
        for line in open(LEFT_OUT, encoding="utf-8"):
            if not line.startswith("#") or line.startswith("## "):
                break
            header.append(line.rstrip("\n"))
    groups = {}
    for p in paths:
        groups.setdefault(group_of(p), []).append(p)
    lines = header[:]
    for name in GROUPS:
        lines.append("## " + name)
        lines.extend(p + ("  # " + reasons[p] if reasons.get(p) else "") for p in sorted(groups.get(name, [])))
    with open(LEFT_OUT, "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def sources(root, exts=(".java", ".kt")):
    found = []
    for dirpath, _, files in os.walk(root):
        for f in files:
            if f.endswith(exts):
                found.append(os.path.join(dirpath, f))
    return sorted(found)


def main_sources():
    left = read_left_out()
    files = [f for f in sources(SRC) if os.path.relpath(f, SRC) not in left]
    if os.path.isdir(STUBS):
        files += sources(STUBS)
    return files


def classpath(name):
    """Maven's class path, with android-all last: it carries its own, newer Kotlin stdlib."""
    with open(os.path.join(B, name)) as f:
        entries = [p for p in f.read().strip().split(os.pathsep) if p]
    return sorted(entries, key=lambda p: "android-all" in os.path.basename(p))


# ---------------------------------------------------------------- AARs

def fix_aar_res(res):
    """Debian's aapt (v1) reads a little less than AGP's aapt2: three text mends of library resources."""
    for path in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", new)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
        if os.sep + "layout" in path:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def unpack_aars():
    """Unpacks every AAR once: classes.jar and libs/*.jar, res/, and its package name."""
    aars = []
    for aar in classpath("classpath-test.txt"):
        if not aar.endswith(".aar"):
            continue
        name = os.path.basename(aar)[:-4]
        out = os.path.join(B, "aar", name)
        stamp = os.path.join(out, ".done")
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            if os.path.isdir(os.path.join(out, "res")):
                fix_aar_res(os.path.join(out, "res"))
            open(stamp, "w").close()
        pkg = ET.parse(os.path.join(out, "AndroidManifest.xml")).getroot().get("package")
        jars = [j for j in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
                if os.path.exists(j)]
        res = os.path.join(out, "res")
        aars.append({"aar": aar, "package": pkg, "jars": jars,
                     "res": res if os.path.isdir(res) and os.listdir(res) else None})
    jetify_aars(aars)
    return aars


# The served SmartRefreshLayout (refresh-layout-kernel) is built against the support library; its
# classes.jar gets the support class names rewritten to their androidx names (what Android's jetifier
# does at build time), once per unpacked copy.
SUPPORT_TO_ANDROIDX = [
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
]
JETIFIED = ("refresh-layout-kernel-", "refresh-header-classics-", "refresh-footer-classics-", "refresh-drawable-paint-")  # and its header


def jetify_class(data):
    """Rewrites the support names in a class file's constant pool (its UTF-8 entries)."""
    count = int.from_bytes(data[8:10], "big")
    out, i, n = bytearray(data[:10]), 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4,
             19: 2, 20: 2}
    while n < count:
        tag = data[i]
        if tag == 1:
            size = int.from_bytes(data[i + 1:i + 3], "big")
            text = data[i + 3:i + 3 + size]
            for old, new in SUPPORT_TO_ANDROIDX:
                text = text.replace(old.encode(), new.encode())
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            i += 3 + size
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        n += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


def jetify_aars(aars):
    for a in aars:
        out = os.path.dirname(a["jars"][0]) if a["jars"] else None
        if not out or not os.path.basename(out).startswith(JETIFIED) or os.path.exists(out + "/.jetified"):
            continue
        jar = os.path.join(out, "classes.jar")
        with zipfile.ZipFile(jar) as z:
            entries = [(info, z.read(info)) for info in z.infolist()]
        with zipfile.ZipFile(jar + ".new", "w", zipfile.ZIP_DEFLATED) as z:
            for info, data in entries:
                z.writestr(info, jetify_class(data) if info.filename.endswith(".class") else data)
        os.replace(jar + ".new", jar)
        open(out + "/.jetified", "w").close()
        stale = os.path.join(B, "aar-classes", ".done")
        if os.path.exists(stale):
            os.remove(stale)  # the test class path folder is made again with the new classes


# ARouter 1.5.2 (arouter-api) is built against the support library too; the same rewrite.
SUPPORT_TO_ANDROIDX += [
    ("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"),
    ("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"),
    ("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
]
JETIFIED += ("arouter-api-",)


def aar_classes_dir(aars):
    """All AAR classes in one folder, for the test runner's class path."""
    out = os.path.join(B, "aar-classes")
    stamp = os.path.join(out, ".done")
    if os.path.exists(stamp):
        return
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    for a in aars:
        for j in a["jars"]:
            with zipfile.ZipFile(j) as z:
                for n in z.namelist():
                    if n.endswith("/") or n.startswith("META-INF/") and not n.startswith("META-INF/services"):
                        continue
                    dest = os.path.join(out, n)
                    if not os.path.exists(dest):
                        os.makedirs(os.path.dirname(dest), exist_ok=True)
                        with z.open(n) as src, open(dest, "wb") as d:
                            shutil.copyfileobj(src, d)
    open(stamp, "w").close()


# ---------------------------------------------------------------- resources

def r_packages(files):
    """The packages whose R class the app's code uses: imported ones, and a file's own package."""
    pkgs = set()
    for f in files:
        text = open(f, encoding="utf-8", errors="replace").read()
        for m in re.finditer(r"^import\s+([\w.]+)\.R\s*;?\s*$", text, re.M):
            pkgs.add(m.group(1))
        for m in re.finditer(r"\b([a-z]\w*(?:\.[a-z]\w*)+)\.R\.[a-z]+\.", text):
            if m.group(1) != "android":
                pkgs.add(m.group(1))
        if re.search(r"(?<![\w.])R\.(id|layout|string|drawable|color|dimen|style|styleable|mipmap|anim|array|raw|attr|integer|bool|xml|font|menu|plurals|animator)\b", text) \
                and not re.search(r"^import\s+[\w.]+\.R\s*;?\s*$", text, re.M):
            m = re.search(r"^package\s+([\w.]+)", text, re.M)
            if m:
                pkgs.add(m.group(1))
    pkgs.discard(APP_PACKAGE)
    return pkgs


def link_resources(aars, files):
    gen = os.path.join(B, "gen", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    pkgs = sorted({a["package"] for a in aars if a["res"]} | r_packages(files))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-J", gen, "-F", os.path.join(B, "resources.ap_"),
           "--extra-packages", ":".join(pkgs)]
    if os.path.isdir(RES):
        cmd += ["-S", RES]
    for a in aars:
        if a["res"]:
            cmd += ["-S", a["res"]]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    r = run(cmd)
    if r.returncode:
        sys.exit("aapt failed:\n" + r.stdout + r.stderr)
    cfg = os.path.join(B, "test-config", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
                % (os.path.join(B, "resources.ap_"), MANIFEST, APP_PACKAGE))
        if os.path.isdir(assets):
            f.write("android_merged_assets=%s\n" % assets)
    return sources(gen)


def generate_protos():
    if not os.path.isdir(PROTO):
        return []
    gen = os.path.join(B, "gen", "proto")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    protoc = os.path.join(B, "tools", "protoc.exe")
    os.chmod(protoc, 0o755)
    protos = sorted(glob.glob(os.path.join(PROTO, "**", "*.proto"), recursive=True))
    if not protos:
        return []
    r = run([protoc, "-I" + PROTO, "--java_out=" + gen] + protos)
    if r.returncode:
        sys.exit("protoc failed:\n" + r.stderr)
    # The app reads X.PARSER, public in the protoc 2.6 output it was written against; protoc 4 makes it private.
    for f in sources(gen):
        text = open(f, encoding="utf-8").read()
        new = text.replace("private static final com.google.protobuf.Parser<", "public static final com.google.protobuf.Parser<")
        if new != text:
            with open(f, "w", encoding="utf-8") as out:
                out.write(new)
    return sources(gen)


# ---------------------------------------------------------------- compilers

def kotlinc(kt_files, java_files, cp, out):
    tools = os.path.join(B, "tools")
    compiler_cp = os.pathsep.join(os.path.join(tools, j) for j in (
        "kotlin-compiler-embeddable.jar", "kotlin-stdlib.jar", "kotlin-script-runtime.jar", "kotlin-reflect.jar",
        "kotlin-daemon-embeddable.jar", "trove4j.jar", "jna.jar", "annotations.jar"))
    argfile = os.path.join(B, "kotlinc.args")
    args = ["-no-stdlib", "-no-reflect", "-jvm-target", "1.8", "-nowarn", "-Xskip-prerelease-check",
            "-Xskip-metadata-version-check", "-Xnullability-annotations=@android.annotation:warn",
            "-d", out, "-cp", os.pathsep.join(cp),
            "-Xplugin=" + os.path.join(tools, "kotlin-android-extensions.jar"),
            "-P", "plugin:org.jetbrains.kotlin.android:package=" + APP_PACKAGE,
            "-P", "plugin:org.jetbrains.kotlin.android:variant=main;" + RES] + kt_files + java_files
    with open(argfile, "w") as f:
        f.write("\n".join('"%s"' % a.replace("\\", "\\\\").replace('"', '\\"') for a in args))
    return run(["java", "-Xmx3g", "-cp", compiler_cp, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + argfile])


def javac(java_files, cp, out):
    argfile = os.path.join(B, "javac.args")
    empty = os.path.join(B, "empty")
    os.makedirs(empty, exist_ok=True)
    args = ["-d", out, "-cp", os.pathsep.join(cp), "-sourcepath", empty, "-implicit:none", "-proc:none",
            "-encoding", "UTF-8", "-source", "8", "-target", "8", "-nowarn", "-Xlint:-options",
            "-Xmaxerrs", "100000", "-XDshould-stop.ifError=FLOW"] + java_files
    with open(argfile, "w") as f:
        f.write("\n".join('"%s"' % a.replace("\\", "\\\\") for a in args))
    return run(["javac", "-J-Xmx3g", "@" + argfile])


def compile_all(files, cp, out, kotlin_out):
    """Kotlin first (it reads the Java sources), then Java against its classes. Returns (ok, log)."""
    shutil.rmtree(out, ignore_errors=True)
    shutil.rmtree(kotlin_out, ignore_errors=True)
    os.makedirs(out)
    os.makedirs(kotlin_out)
    kt = [f for f in files if f.endswith(".kt")]
    java = [f for f in files if f.endswith(".java")]
    if kt:
        r = kotlinc(kt, java, cp, kotlin_out)
        if r.returncode:
            return False, r.stdout + r.stderr
    if java:
        r = javac(java, cp + [kotlin_out], out)
        if r.returncode:
            return False, r.stdout + r.stderr
    shutil.copytree(kotlin_out, out, dirs_exist_ok=True)
    return True, ""


def error_files(log):
    found = set()
    for m in re.finditer(r"^(?:e: (?:file://)?)?([^:\s][^:\n]*\.(?:kt|java))(?::\d+:\d+: error:|: \()", log, re.M):
        found.add(os.path.abspath(os.path.join(ROOT, m.group(1))))
    for m in re.finditer(r"^(/[^:\n]+\.java):\d+: error:", log, re.M):
        found.add(m.group(1))
    # kotlinc names Java classes whose supertypes it cannot resolve, not their files
    for m in re.finditer(r"^\s+class ([\w.$]+), unresolved supertypes", log, re.M):
        parts = m.group(1).split(".")
        while parts:
            for ext in (".java", ".kt"):
                f = os.path.join(SRC, *parts[:-1], parts[-1] + ext)
                if os.path.exists(f):
                    found.add(f)
                    parts = []
                    break
            else:
                parts = parts[:-1]
    return found


def copy_stub_data(out):
    """The stand-ins' data files (stubs/ files other than sources) go on the class path beside their classes."""
    for dirpath, _, names in os.walk(STUBS):
        for n in names:
            if not n.endswith((".java", ".kt")):
                dest = os.path.join(out, os.path.relpath(os.path.join(dirpath, n), STUBS))
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copy(os.path.join(dirpath, n), dest)


def build_main(prune=False):
    aars = unpack_aars()
    aar_classes_dir(aars)
    main_aar_jars = set()
    main_cp_entries = classpath("classpath-main.txt")
    for a in aars:
        if a["aar"] in main_cp_entries:
            main_aar_jars.update(a["jars"])
    cp = [p for p in main_cp_entries if p.endswith(".jar")] + sorted(main_aar_jars)
    while True:
        files = main_sources()
        generated = link_resources(aars, files) + generate_protos()
        ok, log = compile_all(files + generated, cp, os.path.join(TARGET, "classes"),
                              os.path.join(B, "kotlin-classes"))
        if ok:
            copy_stub_data(os.path.join(TARGET, "classes"))
            return
        bad = {f for f in error_files(log) if f.startswith(SRC + os.sep)}
        if not prune or not bad:
            sys.stderr.write(log)
            sys.exit("compilation failed")
        left = read_left_out() | {os.path.relpath(f, SRC) for f in bad}
        write_left_out(left)
        print("left out %d more (%d in all)" % (len(bad), len(left)), flush=True)


def build_test():
    aars = unpack_aars()
    cp = [p for p in classpath("classpath-test.txt") if p.endswith(".jar")]
    cp += [j for a in aars for j in a["jars"]] + [os.path.join(TARGET, "classes")]
    files = []
    for d in ("java", "kotlin"):
        files += sources(os.path.join(ROOT, "src", "test", d))
    if not files:
        return
    ok, log = compile_all(files, cp, os.path.join(TARGET, "test-classes-compiled"),
                          os.path.join(B, "kotlin-test-classes"))
    if not ok:
        sys.stderr.write(log)
        sys.exit("test compilation failed")
    out = os.path.join(TARGET, "test-classes")
    for stale in glob.glob(os.path.join(out, "**", "*.class"), recursive=True):
        os.remove(stale)
    shutil.copytree(os.path.join(TARGET, "test-classes-compiled"), out, dirs_exist_ok=True)


if __name__ == "__main__":
    mode = sys.argv[1] if len(sys.argv) > 1 else "main"
    if mode == "main":
        build_main()
    elif mode == "prune":
        build_main(prune=True)
    elif mode == "test":
        build_test()
    else:
        sys.exit(__doc__)

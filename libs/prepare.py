#!/usr/bin/env python3
"""Unpacks the downloaded libraries into one class jar, compiles the libraries' and the app's
resources with Debian's aapt2 into the resource APK that Robolectric loads, and writes the R
classes of the app and of each library package from that one table."""
import glob, os, re, shutil, subprocess, sys, zipfile

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(HERE)
T = os.environ.get("PREPARE_TARGET", os.path.join(HERE, "target"))
DL = os.path.join(HERE, "target", "download")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGES = ["com.dratato.pd.app", "com.dratato.pd.app.post"]
# The operator login SDK is not served: its R, whose ids the app's bindings read, comes from the app's table.
ID_PACKAGES = ["com.mobile.auth"]
SKIP_JAR = re.compile(r"(^|/)module-info\.class$|^META-INF/.*\.(SF|RSA|DSA|EC)$|^META-INF/MANIFEST\.MF$")


def run(*args):
    subprocess.run(list(args), check=True)


def unpack():
    aars = {}
    classes = {}
    for path in sorted(glob.glob(os.path.join(DL, "*"))):
        name = os.path.basename(path)
        if name.endswith(".jar"):
            z = zipfile.ZipFile(path)
            # Kotlin multiplatform roots (okio, paging-common, ...) hold metadata only; their -jvm jars have the classes.
            if any(n.endswith(".class") for n in z.namelist()):
                classes[name] = z
        elif name.endswith(".aar"):
            z = zipfile.ZipFile(path)
            d = os.path.join(T, "aar", name[:-4])
            for entry in z.namelist():
                if entry == "classes.jar" or entry.startswith("libs/") and entry.endswith(".jar"):
                    z.extract(entry, d)
                    classes[name + "/" + entry] = zipfile.ZipFile(os.path.join(d, entry))
                elif entry in ("R.txt", "AndroidManifest.xml") or entry.startswith("res/"):
                    z.extract(entry, d)
            aars[name[:-4]] = d
    # Classes that a stand-in in stubs/android replaces (same path) are left out, nested classes with them.
    stubs = os.path.join(ROOT, "stubs", "android")
    replaced = {os.path.relpath(os.path.join(dp, f), stubs).rsplit(".", 1)[0]
                for dp, _, fs in os.walk(stubs) for f in fs if f.endswith((".java", ".kt"))}
    seen = set()
    with zipfile.ZipFile(os.path.join(T, "libs.jar"), "w", zipfile.ZIP_DEFLATED) as out:
        for z in classes.values():
            for info in z.infolist():
                if info.is_dir() or info.filename in seen or SKIP_JAR.search(info.filename):
                    continue
                if re.sub(r"(\$.*)?\.class$", "", info.filename) in replaced and info.filename.endswith(".class"):
                    continue
                seen.add(info.filename)
                out.writestr(info.filename, z.read(info))
    return aars


MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')


def rewrite_res(src, dst):
    """aapt2 from Debian (API 29) can't read material's <macro>, android:lStar or the API 31 palette."""
    shutil.copytree(src, dst)
    files = glob.glob(os.path.join(dst, "*", "*.xml"))
    macros = {}
    for f in files:
        for name, value in MACRO.findall(open(f, encoding="utf-8").read()):
            macros[name] = value.strip()
    for f in files:
        text = open(f, encoding="utf-8").read()
        new = MACRO.sub("", text)
        new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], new)
        new = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", new)
        new = re.sub(r'\s*android:lStar="[^"]*"', "", new)
        new = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", new)
        new = re.sub(r"@android:color/system_[a-z0-9_]+", "#FF808080", new)
        if new != text:
            open(f, "w", encoding="utf-8").write(new)


def package_of(manifest):
    return re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)


def read_symbols(path):
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(gen, package, keys, table):
    by_type = {}
    for kind, name in keys:
        if (kind, name) in table:
            by_type.setdefault(kind, []).append(name)
    lines = ["package %s;" % package, "", "public final class R {"]
    for kind in sorted(by_type):
        lines.append("  public static final class %s {" % kind)
        for name in by_type[kind]:
            java_type, value = table[(kind, name)]
            if java_type == "int[]":
                value = "new int[] " + value
            lines.append("    public static final %s %s = %s;" % (java_type, name, value))
        lines.append("  }")
    lines.append("}")
    d = os.path.join(gen, *package.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w", encoding="utf-8").write("\n".join(lines) + "\n")


def main():
    for d in ("aar", "res", "compiled", "gen", "test-config", "libs.jar"):
        shutil.rmtree(os.path.join(T, d), ignore_errors=True)
    os.makedirs(T, exist_ok=True)
    aars = unpack()
    compiled = os.path.join(T, "compiled")
    os.makedirs(compiled)
    overlays = []
    for name, d in sorted(aars.items()):
        if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
            res = os.path.join(T, "res", name)
            rewrite_res(os.path.join(d, "res"), res)
            out = os.path.join(compiled, name + ".zip")
            run("aapt2", "compile", "--dir", res, "-o", out)
            overlays += ["-R", out]
    app_zip = os.path.join(compiled, "app.zip")
    run("aapt2", "compile", "--dir", os.path.join(ROOT, "src/main/res"), "-o", app_zip)
    gen = os.path.join(T, "gen")
    manifest = os.path.join(ROOT, "src/main/AndroidManifest.xml")
    apk = os.path.join(T, "resources.ap_")
    rtxt = os.path.join(T, "R.txt")
    run("aapt2", "link", "-I", FRAMEWORK, "--manifest", manifest, "-o", apk,
        "--output-text-symbols", rtxt, "--auto-add-overlay", "--no-version-vectors",
        "-A", os.path.join(ROOT, "src/main/assets"), *overlays, "-R", app_zip)
    table = read_symbols(rtxt)
    for package in APP_PACKAGES:
        write_r(gen, package, table.keys(), table)
    lstar = table.get(("styleable", "ColorStateListItem_lStar"))
    if lstar:
        table[("styleable", "ColorStateListItem_android_lStar")] = lstar
    packages = {}
    for name, d in sorted(aars.items()):
        r = os.path.join(d, "R.txt")
        if os.path.exists(r) and os.path.getsize(r) > 0:
            package = package_of(os.path.join(d, "AndroidManifest.xml"))
            packages.setdefault(package, {}).update(read_symbols(r))
    for package, symbols in packages.items():
        write_r(gen, package, symbols.keys(), table)
    for package in ID_PACKAGES:
        write_r(gen, package, [key for key in table if key[0] == "id"], table)
    config = os.path.join(T, "test-config", "com", "android", "tools")
    os.makedirs(config)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, apk, APP_PACKAGES[0]))


if __name__ == "__main__":
    sys.exit(main())

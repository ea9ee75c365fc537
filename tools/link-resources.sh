#!/usr/bin/env bash
# Does for the Maven build what the Android build does with AARs. Unpacks each AAR that the pom
# copied to target/aar and puts its classes (classes.jar, libs/*.jar) in target/classes, where the
# compilers and the tests find them. Links the app's resources with Debian's aapt: src/main/res over
# the res/ of every AAR. Writes R.java for the app and for each library package (so the libraries
# find their own resources), the linked resource table (.ap_) and the config Robolectric reads
# from the test class path (com/android/tools/test_config.properties).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
pkg=com.zennolix.applocker.lockapps.password.locker
framework=/usr/share/android-framework-res/framework-res.apk
res=$target/aar-res
out=$target/generated-sources/r
python3 - "$target" <<'PY'
import glob, os, shutil, sys, zipfile
target = sys.argv[1]
classes = os.path.join(target, 'classes')
marker = os.path.join(classes, '.aar-classes')
fresh = not os.path.exists(marker)
for aar in sorted(glob.glob(os.path.join(target, 'aar', '*.aar'))):
    d = aar[:-4]
    stamp = '%d %f' % (os.path.getsize(aar), os.path.getmtime(aar))
    done = os.path.join(d, '.unpacked')
    if not os.path.exists(done) or open(done).read() != stamp:
        shutil.rmtree(d, ignore_errors=True)
        zipfile.ZipFile(aar).extractall(d)
        open(done, 'w').write(stamp)
        fresh = True
if fresh:
    for d in sorted(glob.glob(os.path.join(target, 'aar', '*', ''))):
        for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if n != 'META-INF/MANIFEST.MF'])
    open(marker, 'w').close()
PY
rm -rf "$res" "$out"
mkdir -p "$res" "$out" "$target/test-classes/com/android/tools"
overlays=()
packages=()
for d in "$target"/aar/*/; do
  name=$(basename "$d")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -d "$d/res" ] || continue
  packages+=("$p")
  cp -r "$d/res" "$res/$name"
  overlays+=(-S "$res/$name")
done
# Debian's framework-res is API 29: resources kept for newer platforms only, and attributes the
# API 29 framework does not know, are left out of the build's copy.
find "$res" -maxdepth 2 -type d -regex '.*-v\(3[0-9]\)$' -exec rm -rf {} +
# Forms that aapt2 reads and Debian's aapt does not are rewritten: <id> tags as id items, percent
# dimens as items, macros
# in place of their references, an attribute named twice in one styleable once,
# no format given again for a platform attribute, ids made where a library layout names them first.
python3 - "$res" <<'PY'
import glob, os, re, sys
files = glob.glob(os.path.join(sys.argv[1], '*', '*', '*.xml'))
macros = {}
for f in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
        macros[name] = value.strip()
def styleable(m):
    seen = set()
    def attr(a):
        key = re.search(r'name="([^"]+)"', a.group(0)).group(1)
        if key in seen:
            return ''
        seen.add(key)
        return a.group(0)
    return re.sub(r'<attr [^>]*?(/>|>.*?</attr>)', attr, m.group(0), flags=re.S)
for f in files:
    s = open(f, encoding='utf-8').read()
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    t = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', t)
    t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
    t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], t)
    t = re.sub(r'<declare-styleable .*?</declare-styleable>', styleable, t, flags=re.S)
    t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
    if '/layout' in f:
        t = t.replace('"@id/', '"@+id/')
    t = re.sub(r' android:lStar="[^"]*"|<attr name="android:lStar"\s*/>', '', t)
    t = re.sub(r'\s*<item name="android:(lStar|windowSplashScreen[A-Za-z]*)">[^<]*</item>', '', t)
    if t != s:
        open(f, 'w', encoding='utf-8').write(t)
PY
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${overlays[@]}" \
  -A "$base/src/main/assets" -I "$framework" \
  -J "$out" --custom-package "$pkg" --extra-packages "$extra" \
  -F "$target/resources.ap_"
# The styleable lost its android:lStar entry above; library code still reads that index, so it
# points at the library's own lStar attribute.
grep -rl 'int ColorStateListItem_lStar = ' "$out" | xargs -r sed -i -E \
  's/^( *)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/'
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS

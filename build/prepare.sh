#!/usr/bin/env bash
# Build step run by Maven (generate-sources): stages the sources that are not on the pending
# list, unpacks the AARs and makes R for the app's packages and each library's with aapt.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/main-src
mkdir -p $T/main-src $T/generated-sources/r $T/test-classes/com/android/tools $T/classes stubs src/main/assets
python3 - <<'PY'
import os, shutil
pending = {l.strip() for l in open('build/pending.txt') if l.strip() and not l.startswith('#')}
for root, _, files in os.walk('src/main/java'):
    for f in files:
        p = os.path.join(root, f)
        if p in pending or not f.endswith(('.java', '.kt')):
            continue
        d = os.path.join('target/main-src', os.path.relpath(root, 'src/main/java'))
        os.makedirs(d, exist_ok=True)
        os.link(p, os.path.join(d, f))
PY
# target/classes is made anew each build, so that no class of an earlier build is left to stand
# in for a source that is now left out: the libraries' classes first, then the compilers' output.
# Each library's .kotlin_module is kept, so that Kotlin finds its top-level functions (viewModelScope).
rm -rf $T/classes; mkdir -p $T/classes
for f in $T/aar-files/*.aar; do d=$T/aars/$(basename $f .aar); [ -d $d ] || { mkdir -p $d; unzip -q -o $f -d $d; find $d/res -name "*.xml" -path "*values*" 2>/dev/null | xargs -r sed -i 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' ; }; [ -f $d/classes.jar ] && { unzip -q -o $d/classes.jar -d $T/classes -x 'META-INF/*'; unzip -q -o $d/classes.jar 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true; }; done
res=""
pk=""
for d in $T/aars/*/; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # the support library's resources stand under the same names in its androidx successors
  case "$p" in android.support.*) continue;; esac
  [ -d "$d/res" ] && res="$res -S $d/res"
  [ -n "$p" ] && pk="$pk:$p"
done
# The R packages that the app's own code names (imported, or a bare R in its own package).
own=$(grep -v '^#' build/r-packages.txt | tr '\n' ':')
aapt package -f -m --auto-add-overlay --non-constant-id -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $res -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ \
  --extra-packages "${own%:}$pk"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.syronix.airclass
P

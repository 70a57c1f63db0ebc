#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project base dir,
# after maven-dependency-plugin has copied every AAR to target/aar-files/<groupId>.<artifactId>-<version>.aar.
#  0. unzips each AAR into target/aars/<name>/;
#  1. merges each AAR's classes.jar (and libs/*.jar) into target/classes, so Maven's
#     compile and test class paths (which always start with target/classes) see them;
#  2. runs aapt once over the app's res/ plus every AAR's res/, writing
#     R.java for the app package and for every AAR package that has resources
#     (target/generated-sources/r), and the resources apk target/resources.ap_ that
#     Robolectric loads (see src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
APP_PKG=$1
FRAMEWORK_RES=$2
T=target
AARS=$T/aars
GEN=$T/generated-sources/r
CLASSES=$T/classes

[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v aapt >/dev/null || { echo "missing aapt: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# start from scratch each time: target/classes is recompiled anyway since R.java is rewritten,
# and stale classes of an AAR version no longer used must not linger
rm -rf "$GEN" "$AARS" "$CLASSES"
mkdir -p "$GEN" "$CLASSES" "$AARS"
shopt -s nullglob
for a in "$T"/aar-files/*.aar; do
  n=$(basename "$a" .aar)
  unzip -qo "$a" -d "$AARS/$n"
done
# the copy step refills this folder on every build; emptying it keeps AARs of older versions out
rm -rf "$T/aar-files"
# framework-res.apk is API 29: drop AAR resource folders for API 30 and up (-v30 ... -v3x),
# which name framework resources it lacks (@android:color/system_neutral1_1000, material 1.6);
# the default folders still hold every resource
for r in "$AARS"/*/res/*-v[3-9][0-9]; do rm -rf "$r"; done
# Things in newer AARs' values that aapt2 takes and aapt (v1) rejects:
#  - a declare-styleable entry that gives a format to a framework attribute
#    (<attr format="dimension" name="android:translationZ"/>, constraintlayout 2.x): drop the format;
#  - the <id name="x"/> shorthand (lifecycle 2.3, savedstate 1.1): write <item type="id" name="x"/>;
#  - a fraction given as a dimen, <dimen name="x">30%</dimen> (material 1.6):
#    write <item name="x" type="dimen" format="fraction">30%</item>;
#  - a layout that names an id (@id/x) before the line that declares it (@+id/x) (material 1.4):
#    write every @id/ in AAR layouts, menus and xml as @+id/ (same id either way).
for v in "$AARS"/*/res/*/*.xml; do
  case "$v" in */res/values*) ;; *) sed -i 's|"@id/|"@+id/|g' "$v";; esac
done
for v in "$AARS"/*/res/values*/*.xml; do
  sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g
             s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g
             s/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g
             s/<dimen name="([^"]*)">([-0-9.]+%p?)<\/dimen>/<item name="\1" type="dimen" format="fraction">\2<\/item>/g' "$v"
done

res_args=()
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
pkgs=()
for d in "$AARS"/*/; do
  d=${d%/}
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    # unzip exits 1 (a warning) on an empty classes.jar, which some AARs ship: not an error
    [ -f "$j" ] && { unzip -qo "$j" -d "$CLASSES" || [ $? -eq 1 ]; }
  done
  has_res=0
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res"); has_res=1
  fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then
    asset_args+=(-A "$d/assets")
  fi
  # a library with resources, or whose R.txt is not empty, has code that reads its own R class
  # (newer AARs may carry res/ but no R.txt)
  if [ -s "$d/R.txt" ] || [ $has_res = 1 ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
  fi
done

rm -f "$CLASSES/META-INF/MANIFEST.MF"

extra=()
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)")
fi

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  "${extra[@]}" \
  -F "$T/resources.ap_"
echo "aapt: R for $APP_PKG and ${#pkgs[@]} library packages; $(( ${#res_args[@]} / 2 )) library res dirs; $(( ${#asset_args[@]} / 2 )) asset dirs"

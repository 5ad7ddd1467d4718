#!/bin/bash
# Runs in generate-sources, after maven-dependency-plugin copied the AARs to target/aar/{main,test}/<groupId>.<artifactId>.aar
# 1. classes.jar (+ libs/*.jar) of each AAR -> target/classes (main) or target/test-classes (test)
# 2. aapt v1: app res + every AAR res (staged by stage_res.py) -> target/generated-sources/r/**/R.java + target/resources.ap_
# 3. target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
FW="$1"                                   # framework resources for aapt -I
case "$FW" in *framework-res.apk) export AAPT_MAX_API=29;; esac   # Debian android-framework-res = API 29: stage_res.py drops -v30+ folders and android:lStar
BASE="$(cd "$(dirname "$0")/.." && pwd)"; T="${2:-$BASE/target}"
EXTRA_PACKAGES="com.qualerio.heart.rate.monitor:app:app.resources:resources"   # more app R packages, ':'-separated
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
if [ ! -f "$T/aar/.unzipped" ] || [ "$BASE/pom.xml" -nt "$T/aar/.unzipped" ]; then
for scope in main test; do
  for f in "$T/aar/$scope"/*.aar; do [ -f "$f" ] || continue; rm -rf "${f%.aar}"; mkdir -p "${f%.aar}"; unzip -qo "$f" -d "${f%.aar}"; done
  dest="$T/classes"; [ $scope = test ] && dest="$T/test-classes"
  for d in "$T/aar/$scope"/*/; do
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null || true
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null || true; done
  done
done
touch "$T/aar/.unzipped"
fi
# resource priority (first -S wins): app, material, appcompat, then the others
AARS=$( (ls -d "$T"/aar/main/*.material/ 2>/dev/null; ls -d "$T"/aar/main/*.appcompat/ 2>/dev/null; ls -d "$T"/aar/main/*/ | grep -vE '\.(material|appcompat)/$') )
STAGED=$(python3 "$BASE/tools/stage_res.py" "$T/aar-res" $AARS)
S=(); for s in $STAGED; do S+=(-S "$s"); done
P=""; for d in $AARS; do [ -s "$d/R.txt" ] && P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"; done
P="${P#:}:$EXTRA_PACKAGES"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" -S "$BASE/src/main/res" "${S[@]}" -A "$BASE/src/main/assets" \
  --extra-packages "$P" -J "$T/generated-sources/r" --output-text-symbols "$T" -F "$T/resources.ap_"
python3 "$BASE/tools/res_holders.py" "$T/R.txt" "$T/generated-sources/r"
[ -n "${AAPT_MAX_API:-}" ] && python3 "$BASE/tools/fix_r.py" "$T/generated-sources/r"
PKG=$(grep -o 'package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
echo "res.sh: $(find "$T/generated-sources/r" -name R.java | wc -l) R.java files, $(echo $AARS | wc -w) AARs"

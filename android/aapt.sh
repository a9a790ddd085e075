#!/bin/bash
# Unpacks the AARs (and the PullToRefresh apklib), mends their res/ for Debian's aapt, and compiles every res/ into R and one resource APK.
set -e
cd "$(dirname "$0")/.."
out=target/generated-sources/r; mkdir -p $out target/test-classes/com/android/tools
for f in target/aars/*.aar target/aars/*.apklib; do
  d=target/aar/$(basename ${f%.*})
  if [ ! -d $d ]; then
    mkdir -p $d; (cd $d && jar xf ../../../$f 2>/dev/null; true)
    [ -d $d/res ] && python3 android/prep-aar-res.py $d/res
    if [ -d $d/src ]; then mkdir -p target/generated-sources/apklib; cp -r $d/src/. target/generated-sources/apklib/; fi
  fi
done
S=(); P=()
for d in target/aar/*/; do
  [ -d $d/res ] || continue
  S+=(-S $d/res)
  P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
extra=$(IFS=:; echo "${P[*]}")
# The app's assets and those the AARs bring (e.g. the date picker's fonts), the app's first.
A=target/merged-assets; rm -rf $A; mkdir -p $A; cp -r src/main/assets/. $A/
for d in target/aar/*/; do if [ -d $d/assets ]; then cp -rn $d/assets/. $A/; fi; done
aapt package -f -m --auto-add-overlay --no-version-vectors -J $out -M src/main/AndroidManifest.xml -S src/main/res -A $A "${S[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
printf 'android_resource_apk=%s\n' "$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties

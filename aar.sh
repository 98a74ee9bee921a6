#!/bin/bash
# Maven puts no AAR on a class path: unpack the AARs that it copied, put their classes beside ours and let aapt make R.
set -e
cd target && mkdir -p aar generated-sources/r
pk=com.bratatia.miband6_watchface; res=()
for a in aars/*.aar aars-test/*.aar; do
  [ -f "$a" ] || continue
  n=aar/$(basename "$a" .aar); rm -rf "$n"; unzip -qo "$a" -d "$n"
  out=classes; [[ $a == aars-test/* ]] && out=test-classes
  for j in "$n"/classes.jar "$n"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  [ -d "$n/res" ] && [[ $a == aars/* ]] || continue
  find "$n/res" -path '*values*' -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"/>#<item name="\1" type="id"/>#g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' {} +
  pk=$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml" | head -1); res+=(-S "$n/res")
done
aapt package -f -m --auto-add-overlay --extra-packages "${pk#*:}" -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.ap_

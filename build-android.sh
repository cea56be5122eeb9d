#!/usr/bin/env bash
# Maven's generate-sources step: unpacks the AARs listed in target/aars.txt (their classes into
# target/classes, their res into target/aar) and packages src/main/res with the AARs' res through
# aapt v1 into target/resources.ap_, the resources apk that Robolectric loads. The library R.java
# files it writes go to target/generated-sources/r; the app's own R.java stays the hand-written one.
set -euo pipefail
cd "$(dirname "$0")"
t=target
app=com/weldatro/image/search/multi/engines/search/image/voice/search
if [ ! -f $t/aar/.done ] || [ $t/aars.txt -nt $t/aar/.done ]; then
  rm -rf $t/aar
  mkdir -p $t/aar $t/classes
  i=100
  for aar in $(tr ':' ' ' < $t/aars.txt); do
    i=$((i + 1))
    d=$t/aar/$i-$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ ! -f "$jar" ] || unzip -q -o "$jar" -d $t/classes
    done
    [ -d "$d/res" ] || continue
    # aapt v1 knows API 29 at most: drop newer qualifiers and rewrite what it can't read.
    find "$d/res" -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[1-9]|[4-9][0-9])' -exec rm -rf {} +
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
      -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
      -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' -e 's#android:lStar=#app:android_lStar=#g' {} +
  done
  touch $t/aar/.done
fi

# R.java for each library package that has resources, but for the two whose R.java is hand-written.
packages=$(for d in $t/aar/*/; do
  if [ -s "$d/R.txt" ]; then sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1; fi
done | grep -vx -e androidx.cardview -e com.google.android.play.corecommon | paste -sd: -)
res=()
for d in $t/aar/*/res; do res+=(-S "$d"); done
rm -rf $t/generated-sources/r
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_ -J $t/generated-sources/r \
  -m --extra-packages "$packages"
rm -f $t/generated-sources/r/$app/R.java

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.weldatro.image.search.multi.engines.search.image.voice.search
EOF

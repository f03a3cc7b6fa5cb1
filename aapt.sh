# Unpacks the AARs into target/classes and makes R (for the app and every library with resources)
# and target/resources.ap_ with Debian's aapt; Robolectric finds them through test_config.properties.
set -e
cd "$(dirname "$0")"
T=target; A=$T/aar
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools $T/classes
for f in $A/*.aar; do d=${f%.aar}; rm -rf $d; mkdir -p $d; unzip -q -o $f -d $d; [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes; done
S=""; P=""
for d in $A/*/; do
  # aapt 1 reads neither <id> nor a format on an android: attribute, both of which newer AARs write
  [ -d "$d/res" ] && S="$S -S $d/res" && find $d/res -name '*.xml' -path '*values*' -exec sed -i -E \
    's/<id name="([^"]*)"[^>]*\/>/<item type="id" name="\1"\/>/g; s/<attr format="[a-z|]*" name="android:/<attr name="android:/g' {} +
  if [ -f "$d/AndroidManifest.xml" ] && [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # the first commit holds these R classes itself
    case "$pkg" in androidx.lifecycle.ktx|androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.ktx) ;; *) P="$P:$pkg";; esac
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "${P#:}"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.zendabex.student.ai
P

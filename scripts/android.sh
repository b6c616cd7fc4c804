#!/usr/bin/env bash
# Android steps that plain Maven lacks. Called by the pom:
#   android.sh main FRAMEWORK_RES  unpacks the main AARs (classes into target/classes), links the resources of the
#                                  app and of each AAR with aapt into target/resources.ap_ and writes every R class
#   android.sh test                unpacks the test-only AARs into target/test-classes, writes Robolectric's
#                                  test_config.properties and makes the stand-in server's key and trust store
set -euo pipefail
cd "$(dirname "$0")/.."
T=target

unpack() { # unpack AAR-DIR CLASSES-DIR: prints "res-dir package" for each AAR that has resources
  for aar in "$1"/*.aar; do
    local name; name=$(basename "$aar" .aar); local dir=$T/aar/x/$name
    [ -d "$dir" ] || { mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"; }
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    if [ -d "$dir/res" ]; then
      echo "$dir/res $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
  done
}

case "$1" in
main)
  mkdir -p $T/classes $T/generated-sources/r
  libs=$(unpack $T/aar/main $T/classes)
  # aapt v1 (Android 10) does not read some newer value forms that the AARs use: rewrite them.
  for res in $(echo "$libs" | cut -d' ' -f1); do
    find "$res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  done
  # An @id used before its @+id in another file needs the id declared on its own.
  mkdir -p $T/aar/ids/values
  { echo '<resources>'; grep -rhoE '@\+id/[A-Za-z0-9_]+' $(echo "$libs" | cut -d' ' -f1) | sort -u |
      sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'; echo '</resources>'; } > $T/aar/ids/values/ids.xml
  args=(-S $T/aar/ids); pkgs=()
  while read -r res pkg; do args+=(-S "$res"); pkgs+=("$pkg"); done <<< "$libs"
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$2" \
    -J $T/generated-sources/r -F $T/resources.ap_ -S src/main/res "${args[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
  ;;
test)
  mkdir -p $T/test-classes/com/android/tools $T/aar/test-only
  for aar in $T/aar/test/*.aar; do
    [ -f "$T/aar/main/$(basename "$aar")" ] || cp "$aar" $T/aar/test-only/
  done
  unpack $T/aar/test-only $T/test-classes > /dev/null
  cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.downloader.allviddnldr
PROPS
  if [ ! -f $T/stub-trust.p12 ]; then
    hosts=$(awk '{for (i = 2; i <= NF; i++) printf ",dns:%s", $i}' stubs/hosts)
    keytool -genkeypair -keystore $T/stub-key.p12 -storepass changeit -keypass changeit -alias stub -keyalg RSA \
      -validity 3650 -dname CN=stub -ext "SAN=${hosts#,}" > /dev/null
    keytool -exportcert -keystore $T/stub-key.p12 -storepass changeit -alias stub -file $T/stub.cer > /dev/null
    keytool -importcert -noprompt -keystore $T/stub-trust.p12 -storepass changeit -alias stub -file $T/stub.cer > /dev/null
  fi
  ;;
esac

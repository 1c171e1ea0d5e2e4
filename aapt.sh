# Makes R and the resource table that Robolectric reads, from the app's res/ and the libraries'
# res/. Maven runs it in validate with the local repository and the project's artifacts
# ("[group:artifact:type:version:scope, ...]").
repo=$1; shift
main=$PWD/src/main
mkdir -p target && cd target
rm -rf classes aar && mkdir -p aar/gen test-classes/com/android/tools
for artifact in ${*#[}; do
  set -- ${artifact//:/ }
  [[ $3 == aar ]] || continue
  unzip -qo "$repo/${1//.//}/$2/$4/$2-$4.aar" -d aar/$2
  unzip -qo aar/$2/classes.jar -d classes
done
res=(aar/*/res)
# a library's classes read its own R class, which aapt makes under --extra-packages
packages=$(grep -raohP '[a-z]\w*/[\w/]+(?=/R\$)' classes | sort -u | tr '/\n' '.:')
aapt package -m --auto-add-overlay -M $main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S $main/res ${res[@]/#/-S } -A $main/assets --extra-packages $packages -J aar/gen -F aar/resources.ap_
javac -d classes $(find aar/gen -name R.java)
echo android_resource_apk=$PWD/aar/resources.ap_ > test-classes/com/android/tools/test_config.properties

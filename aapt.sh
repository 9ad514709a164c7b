set -e
cd target
for a; do
  d=aar/${a##*/}; mkdir -p $d/res gen; unzip -qo $a -d $d; unzip -qo $d/classes.jar -d classes
  S="$S -S $d/res"; P=$P:`grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-`
done
sed -i 's/<id /<item type="id" /' aar/*/res/values*/*.xml
aapt p -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J gen -F resources.ap_ --extra-packages ${P#:}
javac -d classes `find gen -name R.java`

# Build step run by Maven (pom.xml, generate-sources): puts the classes of the AARs that
# maven-dependency-plugin copied to target/aar-files on the class path (target/classes), links
# src/main/res with the AARs' res/ through Debian's aapt into target/resources.ap_ (with the
# numbers of src/main/java/com/obriro/R.java, through a generated public.xml), writes the
# libraries' R classes to target/generated-sources/aapt and tells Robolectric where all is.
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, 'target')
aars = os.path.join(target, 'aars')
classes = os.path.join(target, 'classes')
gen = os.path.join(target, 'generated-sources', 'aapt')

if not os.path.isdir(aars):
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(target, 'aar-files', '*.aar'))):
        out = os.path.join(aars, os.path.basename(aar)[:-4])
        zipfile.ZipFile(aar).extractall(out)
        for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF')])
    subprocess.check_call([sys.executable, os.path.join(base, 'tools', 'prep_aar_res.py'), aars])

# The app's res, plus a public.xml that gives each resource the number R.java has for it.
res = os.path.join(target, 'res')
shutil.rmtree(res, ignore_errors=True)
shutil.copytree(os.path.join(base, 'src', 'main', 'res'), res)
have = set()
for f in glob.glob(res + '/*/*'):
    kind = os.path.basename(os.path.dirname(f)).split('-')[0]
    text = open(f, encoding='utf-8', errors='ignore').read() if f.endswith('.xml') else ''
    if kind == 'values':
        for tag, name in re.findall(r'<(string-array|integer-array|array|string|color|dimen|style|bool|integer|plurals)\s+name="([^"]+)"', text):
            have.add(({'string-array': 'array', 'integer-array': 'array'}.get(tag, tag), name.replace('.', '_')))
        for name, kind2 in re.findall(r'<item\s+name="([^"]+)"\s+type="([^"]+)"', text):
            have.add((kind2, name))
        for kind2, name in re.findall(r'<item\s+type="([^"]+)"\s+name="([^"]+)"', text):
            have.add((kind2, name))
    else:
        have.add((kind, os.path.basename(f).split('.')[0]))
    have.update(('id', i) for i in re.findall(r'@\+id/([A-Za-z0-9_]+)', text))
styles = {}
for f in glob.glob(res + '/values*/*.xml'):
    for name in re.findall(r'<style\s+name="([^"]+)"', open(f, encoding='utf-8').read()):
        styles[name.replace('.', '_')] = name
rjava = open(os.path.join(base, 'src', 'main', 'java', 'com', 'obriro', 'R.java'), encoding='utf-8').read()
public = []
for kind, body in re.findall(r'class (\w+) \{(.*?)private', rjava, re.S):
    for name, value in re.findall(r'int (\w+) = (\d+);', body):
        if (kind, name) in have:
            public.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, styles.get(name, name) if kind == 'style' else name, int(value)))
# aapt defines a public id only when values/ names it, not through @+id in a layout.
open(os.path.join(res, 'values', 'ids_app.xml'), 'w').write(
    '<resources>\n' + ''.join('<item type="id" name="%s"/>\n' % n for k, n in sorted(have) if k == 'id') + '</resources>\n')
open(os.path.join(res, 'values', 'public.xml'), 'w').write('<resources>\n' + '\n'.join(public) + '\n</resources>\n')

libs = [d for d in sorted(glob.glob(aars + '/*')) if os.path.isdir(d + '/res')]
packages = [re.search(r'package="([^"]+)"', open(d + '/AndroidManifest.xml').read()).group(1) for d in libs]
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'), '-S', res]
for d in libs:
    cmd += ['-S', d + '/res']
cmd += ['-I', '/usr/share/android-framework-res/framework-res.apk', '-J', gen,
        '--extra-packages', ':'.join(packages), '-F', os.path.join(target, 'resources.ap_'),
        '-A', os.path.join(base, 'src', 'main', 'assets')]
subprocess.check_call(cmd)
os.remove(os.path.join(gen, 'com', 'obriro', 'R.java'))
for f in glob.glob(gen + '/**/R.java', recursive=True):
    s = open(f, encoding='utf-8').read()
    s2 = re.sub(r'(public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\w+);)',
                r'\1 public static final int ColorStateListItem_android_lStar=\2;', s)
    if s2 != s:
        open(f, 'w', encoding='utf-8').write(s2)

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
open(os.path.join(config, 'test_config.properties'), 'w').write(
    'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.obriro\n'
    % (os.path.join(target, 'resources.ap_'), os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
       os.path.join(base, 'src', 'main', 'assets')))

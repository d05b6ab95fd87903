// Runs in generate-sources via gmavenplus (bound: project, log).
// 1) unpack every AAR dependency (classes.jar, libs/*.jar, res/, AndroidManifest.xml, R.txt) to target/aar/<g>-<a>-<v>
// 2) put AAR classes on the class path: compile/runtime AARs -> target/classes, test AARs -> target/test-classes
// 3) make the AARs' (aapt2-era) res readable by aapt 1: inline <macro>s, <id name> -> <item type="id">,
//    drop duplicate <attr> in a declare-styleable, optionally drop res dirs for API levels the -I jar lacks
// 4) aapt: R.java for the app package + --extra-packages of every AAR with resources, and resources.ap_
// 5) write com/android/tools/test_config.properties for Robolectric's binary resource mode
// 6) copy src/main/java, less the files named in build/out-of-build.txt, to target/generated-sources/app,
//    the source root that kotlinc and javac compile (with stubs/ and R)
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory

def manifestPackage = { File f -> DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).documentElement.getAttribute('package') }

// -Dname=value on the mvn command line overrides the pom's <properties>
def P = new Properties(); P.putAll(project.properties); P.putAll(session.userProperties)
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')
File classesDir = new File(project.build.outputDirectory)
File testClassesDir = new File(project.build.testOutputDirectory)
File genR = new File(target, 'generated-sources/r')
File apk = new File(target, 'resources.ap_')
File base = project.basedir
File manifest = new File(base, 'src/main/AndroidManifest.xml')
File appRes = new File(base, 'src/main/res')
File appAssets = new File(base, 'src/main/assets')
String aapt = P['aapt'] ?: 'aapt'
// aapt -I: an .apk, or an android-all .jar whose resources.arsc is copied into a plain (non-zip64) zip,
// which aapt 1 can read (android-all <= 13; 14+ use a resource-table encoding aapt 10 cannot parse)
String frameworkRes = P['android.framework.res'] ?: '/usr/share/android-framework-res/framework-res.apk'
if (frameworkRes.endsWith('.jar')) {
  File fwJar = new File(frameworkRes), fwApk = new File(target, 'aapt-framework/framework-res.apk')
  if (!fwApk.exists() || fwApk.lastModified() < fwJar.lastModified()) {
    fwApk.parentFile.mkdirs()
    new ZipFile(fwJar).withCloseable { zf ->
      new java.util.zip.ZipOutputStream(new FileOutputStream(fwApk)).withCloseable { zos ->
        ['AndroidManifest.xml', 'resources.arsc'].each { n ->
          byte[] b = zf.getInputStream(zf.getEntry(n)).bytes
          def e = new java.util.zip.ZipEntry(n); e.method = java.util.zip.ZipEntry.STORED; e.size = b.length
          def crc = new java.util.zip.CRC32(); crc.update(b); e.crc = crc.value
          zos.putNextEntry(e); zos.write(b); zos.closeEntry()
        }
      }
    }
  }
  frameworkRes = fwApk.path
}
// library res folders with a -vNN qualifier above this are dropped (the -I framework lacks their attrs)
int maxResApi = (P['android.res.maxApi'] ?: '29') as int

classesDir.mkdirs(); testClassesDir.mkdirs()

Set<String> libraryEntries = new HashSet<>()   // what the AARs put into target/classes
def copyEntries = { File zip, File dest, Closure<Boolean> want ->
  new ZipFile(zip).withCloseable { zf ->
    zf.entries().each { e ->
      if (e.directory || !want(e.name)) return
      if (dest == classesDir) libraryEntries << e.name
      File out = new File(dest, e.name)
      if (out.exists() && out.length() == e.size && out.lastModified() >= zip.lastModified()) return
      out.parentFile.mkdirs()
      zf.getInputStream(e).withCloseable { ins -> out.withOutputStream { it << ins } }
    }
  }
}

def aars = project.artifacts.findAll { it.type == 'aar' }
String stampText = aars.collect { "${it.id}:${it.scope}:${it.file.lastModified()}" }.join('\n') + "\nscript:${new File(base, 'build/android.groovy').lastModified()}\nmaxApi:$maxResApi\n"
File stamp = new File(aarRoot, '.stamp')
boolean fresh = !(stamp.exists() && stamp.text == stampText)

Map<String, File> dirs = [:]
aars.each { a -> dirs[a.id] = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}") }

if (fresh) {
  aarRoot.deleteDir()
  aars.each { a ->
    copyEntries(a.file, dirs[a.id]) { String n ->
      n == 'AndroidManifest.xml' || n == 'R.txt' || n == 'classes.jar' || n.startsWith('res/') || (n.startsWith('libs/') && n.endsWith('.jar'))
    }
  }
  // --- aapt1 compatibility pass over library resources ---
  List<File> xmls = []
  dirs.values().each { d ->
    File res = new File(d, 'res')
    res.listFiles()?.each { File q ->
      def m = (q.name =~ /-v(\d+)(?:-|$)/)
      if (m.find() && (m.group(1) as int) > maxResApi) { log.debug("drop $q"); q.deleteDir(); return }
      q.eachFileRecurse { if (it.name.endsWith('.xml')) xmls << it }
    }
  }
  Map<String, String> macros = [:]
  def macroRe = ~/(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/
  xmls.findAll { it.parentFile.name.startsWith('values') }.each { f -> f.text.eachMatch(macroRe) { all, n, v -> macros[n] = v.trim() } }
  def resolveMacro
  resolveMacro = { String v, int depth -> depth > 10 ? v : v.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros.containsKey(n) ? resolveMacro(macros[n], depth + 1) : all } }
  xmls.each { File f ->
    String s = f.text, o = s
    if (s.contains('<macro')) s = s.replaceAll(macroRe, '')
    if (s.contains('@macro/')) s = resolveMacro(s, 0)
    s = s.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
    if (s.contains('<declare-styleable')) {
      s = s.replaceAll(/(?s)<declare-styleable\b[^>]*>.*?<\/declare-styleable>/) { String block ->
        Set<String> seen = new HashSet<>()
        block.replaceAll(/(?s)<attr\b([^>]*?)(\/>|>.*?<\/attr>)/) { all, attrs, rest ->
          String n = (attrs =~ /name="([^"]+)"/).with { it.find() ? it.group(1) : null }
          if (n == null) return all
          if (!seen.add(n)) return ''                                        // duplicate attr in one styleable
          if (n.startsWith('android:')) return '<attr' + attrs.replaceAll(/\s+format="[^"]*"/, '') + rest  // no format on framework attrs
          all
        }
      }
    }
    // aapt 1 rejects a fraction written as <dimen>30%</dimen>
    s = s.replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
    // aapt 1 cannot resolve forward references to ids defined later in the same layout: make them @+id
    if (!f.parentFile.name.startsWith('values')) s = s.replaceAll(/="@id\//, '="@+id/')
    if (s != o) f.text = s
  }
  log.info("AARs unpacked: ${aars.size()}, macros inlined: ${macros.size()}")
  aarRoot.mkdirs(); stamp.text = stampText
}

List<File> libResDirs = []
LinkedHashSet<String> extraPkgs = new LinkedHashSet<>()
String appPkg = manifestPackage(manifest)
// project.artifacts is in resolution order (direct deps first), so a library's res comes before the res of
// the libraries it depends on (aapt 1: the first -S that has a resource wins).
aars.each { a ->
  File dir = dirs[a.id]
  File dest = (a.scope == 'test') ? testClassesDir : classesDir
  List<File> jars = [new File(dir, 'classes.jar')] + ((new File(dir, 'libs').listFiles() ?: []) as List).findAll { it.name.endsWith('.jar') }
  jars.findAll { it.exists() }.each { jar ->
    copyEntries(jar, dest) { String n -> n != 'META-INF/MANIFEST.MF' && !(n ==~ /META-INF\/[^\/]+\.(SF|RSA|DSA)/) }
  }
  if (a.scope == 'test') return
  File res = new File(dir, 'res')
  if (res.isDirectory() && res.list().length > 0) libResDirs << res
  File rtxt = new File(dir, 'R.txt')
  String pkg = manifestPackage(new File(dir, 'AndroidManifest.xml'))
  if (rtxt.exists() && rtxt.length() > 0 && pkg && pkg != appPkg) extraPkgs << pkg
}

genR.deleteDir(); genR.mkdirs()
List<String> cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay',
  '-M', manifest.path, '-I', frameworkRes, '-J', genR.path, '-F', apk.path]
if (appRes.isDirectory()) cmd += ['-S', appRes.path]
libResDirs.each { cmd += ['-S', it.path] }
if (appAssets.isDirectory()) cmd += ['-A', appAssets.path]
if (extraPkgs) cmd += ['--extra-packages', extraPkgs.join(':')]
log.info("aapt: ${libResDirs.size()} library res dirs, ${extraPkgs.size()} extra R packages")
new File(target, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
String out = proc.inputStream.text
int rc = proc.waitFor()
if (out.trim()) log.info(out)
if (rc != 0) throw new RuntimeException("aapt failed (exit $rc), command in target/aapt-command.txt:\n$out")

project.addCompileSourceRoot(genR.path)

File cfg = new File(testClassesDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def props = new Properties()
props['android_merged_manifest'] = manifest.absolutePath
props['android_resource_apk'] = apk.absolutePath
if (appAssets.isDirectory()) props['android_merged_assets'] = appAssets.absolutePath
props['android_custom_package'] = appPkg
cfg.withWriter { props.store(it, 'generated by build/android.groovy') }

// --- 6) the sources in the build: src/main/java less build/out-of-build.txt ---
File javaSrc = new File(base, 'src/main/java')
File appSrc = new File(target, 'generated-sources/app')
// -DoutOfBuild=FILE: another list of the files left out
Set<String> outOfBuild = new File(P['outOfBuild'] ?: new File(base, 'build/out-of-build.txt').path).readLines()*.trim().findAll { it && !it.startsWith('#') } as Set
// -DallSources=true: compile every file, the listed ones too (to see what still fails to compile)
if (P['allSources'] == 'true') outOfBuild = [] as Set
Set<String> wanted = new HashSet<>()
javaSrc.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
  String rel = javaSrc.toPath().relativize(f.toPath()).toString().replace('\\', '/')
  if (outOfBuild.contains(rel)) return
  wanted << rel
  File dest = new File(appSrc, rel)
  if (dest.exists() && dest.length() == f.length() && dest.text == f.text) return
  dest.parentFile.mkdirs(); dest.bytes = f.bytes
}
if (appSrc.isDirectory()) appSrc.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
  if (!wanted.contains(appSrc.toPath().relativize(f.toPath()).toString().replace('\\', '/'))) f.delete()
}
// when the set of sources changes, drop the classes compiled before, so that a class left out can't be found stale
File sourceList = new File(target, 'app-sources.txt')
String sourceText = wanted.sort().join('\n')
if (!sourceList.exists() || sourceList.text != sourceText) {
  classesDir.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
    String rel = classesDir.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (rel.endsWith('.class') && !libraryEntries.contains(rel)) f.delete()
  }
  sourceList.text = sourceText
}
File stubs = new File(base, 'stubs')
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.path)
log.info("sources in the build: ${wanted.size()}, out of the build: ${outOfBuild.size()}")

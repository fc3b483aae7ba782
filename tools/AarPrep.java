/*
 * main runs every step in one pass, and its later steps lean on static state that earlier ones
 * fill. opt holds the parsed arguments. copySanitized and sanitizeValues gather every folder's
 * macros into one map and the app's <public> elements into appPublic and appPublicDocs. main then
 * fixes swapType from those pins before any id is translated. swapId reads swapType, so the same
 * swap reaches the pinned ids before aapt, the compiled table and binary XML after it (swapApk),
 * and each id read back from R.txt. Unpacked AARs persist between runs behind a stamp file, while
 * the rewritten res, aapt's outputs and the generated sources are rebuilt each run.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Maven knows nothing of AARs. Run by exec-maven-plugin in generate-sources (see pom.xml), this
 * single-file program (JDK 11+, no dependencies):
 *  1. unpacks the AARs that maven-dependency-plugin copied (mainAars: compile+runtime, allAars: +test),
 *  2. explodes their classes.jar and libs/*.jar into target/classes (test-only AARs into
 *     target/test-classes), so javac, kotlinc and surefire see them without any extension,
 *  3. rewrites the AARs' res/ where Debian's aapt (v1) rejects AAPT2-only syntax,
 *  4. runs aapt once over app + library res: resources.ap_ (for Robolectric) and R.txt,
 *  5. writes and compiles (into target/classes) an R class per library package holding that
 *     library's own symbols (its R.txt) with the ids of the merged table, as AGP does;
 *     the app keeps its hand-written R.java, which is checked against the table,
 *  6. writes com/android/tools/test_config.properties, which Robolectric reads from the class path.
 * Arguments: key=value, see main().
 */
public class AarPrep {
  /**
   * Arguments from main, one entry per key=value; a key given twice keeps its last value. path()
   * and frameworkApk read it, so main must fill it first.
   */
  static final Map<String, String> opt = new HashMap<>();

  /**
   * Reads a required argument as a Path, throwing IllegalArgumentException that names the key when
   * it was not passed.
   */
  static Path path(String key) {
    String v = opt.get(key);
    if (v == null) throw new IllegalArgumentException("missing argument " + key + "=...");
    return Paths.get(v);
  }

  public static void main(String[] args) throws Exception {
    // Splits at the first '=', so "gen=a=b" gives key gen and value a=b; an argument with no '='
    // makes substring throw StringIndexOutOfBoundsException.
    for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
    // These ten arguments are required; the ones below fall back to defaults, and frameworkRes or
    // frameworkDir is read later by frameworkApk.
    Path mainAars = path("mainAars"), allAars = path("allAars"), work = path("work");
    Path classes = path("classes"), testClasses = path("testClasses");
    Path manifest = path("manifest"), appRes = path("res"), gen = path("gen"), apk = path("apk");
    Path testConfig = path("testConfig");
    Path assets = Paths.get(opt.getOrDefault("assets", "src/main/assets"));
    // Optional: without appR the hand-written R.java is not checked against aapt's table.
    Path appR = opt.containsKey("appR") ? path("appR") : null;
    // The aapt executable is looked up on PATH unless a path is given.
    String aapt = opt.getOrDefault("aapt", "aapt");
    String minSdk = opt.getOrDefault("minSdk", "21");
    String release = opt.getOrDefault("release", "17");

    // t0 to t3 bracket the unpack, resource plus aapt, and R steps, whose times are printed at the
    // end.
    long t0 = System.currentTimeMillis();
    // ---- 1+2: AAR classes ----
    Set<String> mainNames = list(mainAars);
    List<Path> libs = new ArrayList<>();
    // The union of both folders, sorted by file name; a name found in mainAars counts as main and
    // is read from there, even when allAars holds it too.
    Set<String> all = list(allAars);
    all.addAll(mainNames);
    for (String n : all) {
      boolean isMain = mainNames.contains(n);
      Path aar = (isMain ? mainAars : allAars).resolve(n);
      // One work folder per AAR, named by its file name without .aar: foo-1.2.aar unpacks to
      // work/foo-1.2.
      Path dir = work.resolve(n.replaceAll("\\.aar$", ""));
      Path stamp = dir.resolve(".unpacked");     // file names carry the version: unpack each one once
      // The stamp is written only after the whole unzip, so a run that stopped half way leaves no
      // stamp, and the next run deletes the folder and unpacks again.
      if (!Files.exists(stamp)) {
        deleteTree(dir);
        unzip(aar, dir, null);
        Files.writeString(stamp, "");
      }
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs")))
        try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
      // The jars' own manifests and module-info classes are left out; test-only AARs go to
      // testClasses.
      for (Path j : jars)
        unzip(j, isMain ? classes : testClasses, e -> !e.equals("META-INF/MANIFEST.MF") && !e.endsWith("module-info.class"));
      // Only main AARs go on to the resource and R-class steps; test-only ones add classes only.
      if (isMain) libs.add(dir);
    }
    long t1 = System.currentTimeMillis();

    // ---- 3: resources, rewritten for aapt v1 ----
    Map<String, String> macros = new LinkedHashMap<>();
    // Sanitized copies of every res folder go under work/_res, rebuilt from scratch each run; the
    // source folders are not changed.
    Path clean = work.resolve("_res");
    deleteTree(clean);
    List<Path> resDirs = new ArrayList<>();
    Path appOut = clean.resolve("_app");
    // library=false: the app's <public> pins are kept and collected into appPublic, and
    // <public-group> and its kin fail the build instead of being dropped.
    copySanitized(appRes, appOut, macros, false);
    resDirs.add(appOut);                       // first -S wins over the library ones
    // aapt v1 aborts unless attr is type 0x01 ("First type is not attr!"), while an AAPT2-era R.java has
    // attr at 0x03 or so: type T of the pinned attrs and type 0x01 trade places for aapt, and trade back
    // in resources.ap_ and R.txt after it
    int attrType = 0;
    for (Element e : appPublic) {
      // Type byte of a pinned id: 0x7f030001 gives 3.
      int t = (Integer.decode(e.getAttribute("id")) >>> 16) & 0xff;
      if (!e.getAttribute("type").equals("attr")) continue;
      // Every pinned attr must share one type; a second type throws.
      if (attrType != 0 && attrType != t) throw new IllegalStateException("public.xml puts attrs in two types");
      attrType = t;
    }
    // Swap only when attrs are pinned above 0x01; with no attr pinned, or attrs already at 0x01,
    // swapType stays 0 and swapId changes nothing.
    swapType = attrType > 1 ? attrType : 0;
    if (swapType != 0) {
      // With swapType 3, a pinned attr 0x7f030004 becomes 0x7f010004 and a type pinned at 0x7f01
      // moves to 0x7f03; the edited elements belong to the documents in appPublicDocs, which are
      // then written over their copies under work/_res.
      for (Element e : appPublic) e.setAttribute("id", String.format("0x%08x", swapId(Integer.decode(e.getAttribute("id")))));
      for (Map.Entry<Path, Document> d : appPublicDocs.entrySet()) writeXml(d.getValue(), d.getKey());
    } else if (attrType == 0 && appPublic.stream().anyMatch(e -> ((Integer.decode(e.getAttribute("id")) >>> 16) & 0xff) == 1)) {
      // Reached when no attr is pinned but some type is pinned at 0x01, the place aapt v1 gives
      // attr.
      throw new IllegalStateException("public.xml pins a type at 0x7f01 and no attr: aapt v1 needs attr there");
    }
    Map<String, Set<String>> libSymbols = new TreeMap<>();   // package -> "type name" from the AAR's R.txt
    for (Path dir : libs) {
      // A library without a manifest package or an R.txt adds no symbols, though its res is still
      // merged below.
      String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
      Path rtxt = dir.resolve("R.txt");
      if (pkg != null && Files.exists(rtxt)) {
        Set<String> syms = libSymbols.computeIfAbsent(pkg, k -> new LinkedHashSet<>());
        for (String line : Files.readAllLines(rtxt)) {
          String[] f = line.trim().split("\\s+");
          // An R.txt line such as "int string app_name 0x7f0e0001" yields "string app_name"; lines
          // of fewer than three fields are skipped, and a package shared by two AARs collects both
          // sets.
          if (f.length >= 3) syms.add(f[1] + " " + f[2]);
        }
      }
      Path res = dir.resolve("res");
      // Libraries whose res folder is missing or holds no regular file get no -S folder.
      if (!Files.isDirectory(res) || !hasFiles(res)) continue;
      Path out = clean.resolve(dir.getFileName());
      copySanitized(res, out, macros, true);
      resDirs.add(out);
    }
    // Runs only after every folder is copied, because a macro defined in one folder may be used in
    // another; files are rewritten in place.
    if (!macros.isEmpty()) for (Path r : resDirs) inlineMacros(r, macros);

    // ---- 4: aapt ----
    Path framework = frameworkApk(work);
    String appPkg = manifestPackage(manifest);
    Path aaptJava = work.resolve("_aapt_java"), symbols = work.resolve("_aapt_symbols");
    // aapt's Java and symbol outputs start empty each run, so files from an earlier run cannot mix
    // in.
    deleteTree(aaptJava); deleteTree(symbols);
    Files.createDirectories(aaptJava); Files.createDirectories(symbols);
    Files.createDirectories(apk.toAbsolutePath().getParent());
    // -f overwrites the apk, -m writes R.java under package folders in -J, --auto-add-overlay lets
    // later -S folders add resources the earlier ones lack, and --output-text-symbols yields the
    // R.txt read in step 5.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "--min-sdk-version", minSdk, "-M", manifest.toString(), "-I", framework.toString(),
        "-J", aaptJava.toString(), "--output-text-symbols", symbols.toString(), "-F", apk.toString()));
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    // Assets are packed only when the folder exists; the Robolectric config below names the folder
    // either way.
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    System.out.println("AarPrep: " + String.join(" ", cmd));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    // aapt prints to this process's console (inheritIO); a non-zero exit stops the build before
    // anything is swapped back or generated.
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed (exit " + p.exitValue() + ")");
    // Undoes the pre-aapt swap inside the packed table and compiled XML, so the apk carries the
    // ids the pinned public.xml and R.java expect.
    if (swapType != 0) {
      swapApk(apk);
      System.out.printf("AarPrep: type ids 0x01 and 0x%02x swapped back in %s (attr is 0x7f%02x)%n", swapType, apk, swapType);
    }
    long t2 = System.currentTimeMillis();

    // ---- 5: library R classes from the merged table ----
    Map<String, String[]> table = new LinkedHashMap<>();   // "type name" -> {javaType, value}
    // Builds the table from aapt's R.txt, translating each id back with swapId, so checkAppR and
    // the library R classes see the same ids as the swapped-back apk.
    for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
      // Matches lines like "int attr foo 0x7f010000" and "int[] styleable Bar { 0x7f010000,
      // 0x7f010001 }"; any other line is skipped.
      Matcher m = Pattern.compile("^(int\\[\\]|int) (\\S+) (\\S+) (.*)$").matcher(line.trim());
      if (!m.matches()) continue;
      StringBuffer v = new StringBuffer();
      // Only 8-digit hex literals are treated as ids; styleable indexes are decimal and stay as
      // they are. With swapType 3, 0x7f010005 becomes 0x7f030005.
      Matcher h = Pattern.compile("0x[0-9a-fA-F]{8}").matcher(m.group(4));
      while (h.find()) h.appendReplacement(v, String.format("0x%08x", swapId((int) Long.parseLong(h.group().substring(2), 16))));
      h.appendTail(v);
      // Keyed "type name", the same form libSymbols holds.
      table.put(m.group(2) + " " + m.group(3), new String[] {m.group(1), v.toString()});
    }
    // Runs before gen is cleared and any R class is written, so a mismatch stops the build with
    // gen untouched.
    if (appR != null) checkAppR(appR, table);
    // Cleared so gen holds only the R.java files of this run.
    deleteTree(gen);
    List<File> rFiles = new ArrayList<>();
    // The app's own package is dropped even if an AAR shares it, so its hand-written R.java stays
    // the only R there.
    libSymbols.remove(appPkg);
    for (Map.Entry<String, Set<String>> e : libSymbols.entrySet()) {
      // TreeMap: nested classes come out sorted by type name.
      Map<String, List<String>> byType = new TreeMap<>();
      for (String sym : e.getValue()) {
        String[] v = table.get(sym);
        if (v == null) continue;   // nothing in the merged table (should not happen)
        String[] tn = sym.split(" ");
        // Arrays keep their ids under fresh braces: "{0x7f010000, 0x7f010001}" loses its outer
        // braces and comes back as "{ 0x7f010000, 0x7f010001 }".
        String val = v[0].equals("int[]") ? "{ " + v[1].replaceAll("^\\{|\\}$", "").trim() + " }" : v[1];
        byType.computeIfAbsent(tn[0], k -> new ArrayList<>())
            .add("    public static final " + v[0] + " " + tn[1] + " = " + val + ";");
      }
      // A package none of whose symbols is in the table gets no R class.
      if (byType.isEmpty()) continue;
      StringBuilder sb = new StringBuilder("/* generated by tools/AarPrep.java from aapt's merged table */\n")
          .append("package ").append(e.getKey()).append(";\n\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, List<String>> t : byType.entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n");
        for (String f : t.getValue()) sb.append(f).append('\n');
        sb.append("  }\n");
      }
      // Written to gen/<package path>/R.java; com.example.lib goes to gen/com/example/lib/R.java.
      Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb.append("}\n").toString());
      rFiles.add(out.toFile());
    }
    // Needs a JDK: on a runtime without a compiler getSystemJavaCompiler returns null and the next
    // call throws.
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
      Files.createDirectories(classes);
      // Output lands in classes next to the exploded AAR classes; --release and -nowarn apply to
      // these generated files only.
      boolean ok = javac.getTask(null, fm, null, List.of("--release", release, "-nowarn", "-d", classes.toString()),
          null, fm.getJavaFileObjectsFromFiles(rFiles)).call();
      if (!ok) throw new IllegalStateException("compiling library R classes failed");
    }
    long t3 = System.currentTimeMillis();

    // ---- 6: Robolectric build-system API ----
    Files.createDirectories(testConfig.toAbsolutePath().getParent());
    // Paths are stored absolute, so tests find them whatever their working directory.
    Properties props = new Properties();
    props.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
    props.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
    props.setProperty("android_merged_assets", assets.toAbsolutePath().toString());
    props.setProperty("android_custom_package", appPkg);
    try (Writer w = Files.newBufferedWriter(testConfig)) { props.store(w, "written by tools/AarPrep.java"); }
    // The test-only count is all AAR names minus the main ones, which are the entries of libs.
    System.out.printf("AarPrep: %d AARs (%d test-only), %d res folders, %d library R classes;"
        + " unpack %d ms, res+aapt %d ms, R %d ms%n", all.size(), all.size() - libs.size(), resDirs.size(),
        rFiles.size(), t1 - t0, t2 - t1, t3 - t2);
  }

  /** frameworkRes=an .apk (e.g. Debian's framework-res.apk), or frameworkDir=a folder with resources.arsc. */
  static Path frameworkApk(Path work) throws IOException {
    // frameworkRes wins when both are given; otherwise frameworkDir is required.
    if (opt.containsKey("frameworkRes")) return path("frameworkRes");
    Path dir = path("frameworkDir");
    Path apk = work.resolve("framework-res.apk");
    Path arsc = dir.resolve("resources.arsc");
    // A framework-res.apk already in work is reused while it is not older than resources.arsc; if
    // resources.arsc is then missing, reading its time throws.
    if (Files.exists(apk) && Files.getLastModifiedTime(apk).compareTo(Files.getLastModifiedTime(arsc)) >= 0) return apk;
    try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(apk))) {
      for (String n : new String[] {"AndroidManifest.xml", "resources.arsc"}) {
        // Either file may be missing here and is then left out of the zip.
        if (!Files.exists(dir.resolve(n))) continue;
        z.putNextEntry(new ZipEntry(n));
        Files.copy(dir.resolve(n), z);
        z.closeEntry();
      }
    }
    return apk;
  }

  /** Fails the build when the hand-written R.java and the resource table disagree on an id. */
  static void checkAppR(Path appR, Map<String, String[]> table) throws IOException {
    String src = Files.readString(appR);
    // Matches only brace pairs with no brace inside, so each nested type class of R is found while
    // the outer class R is not.
    Matcher cls = Pattern.compile("class\\s+(\\w+)\\s*\\{([^{}]*)\\}").matcher(src);
    List<String> bad = new ArrayList<>();
    int n = 0;
    while (cls.find()) {
      // styleable is skipped: its arrays and indexes are not single resource ids.
      if (cls.group(1).equals("styleable")) continue;
      // Fields may be hex or decimal; "int app_name = 0x7f0e0001" gives name app_name and value
      // 0x7f0e0001.
      Matcher f = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)").matcher(cls.group(2));
      while (f.find()) {
        n++;
        // Decoded as long and cast, so any 32-bit hex literal fits an int, as on the table side.
        int want = (int) Long.decode(f.group(2)).longValue();
        String[] v = table.get(cls.group(1) + " " + f.group(1));
        if (v == null) bad.add(cls.group(1) + "." + f.group(1) + " is not in the resource table");
        else if (Long.decode(v[1]).intValue() != want)
          bad.add(String.format("%s.%s: R.java says 0x%08x, table has %s (pin it in res/values/public.xml)",
              cls.group(1), f.group(1), want, v[1]));
      }
    }
    // Every mismatch and missing name is gathered before this throw, so one run reports them all.
    if (!bad.isEmpty()) throw new IllegalStateException("hand-written R.java disagrees with aapt:\n  " + String.join("\n  ", bad));
    System.out.println("AarPrep: " + n + " ids of " + appR + " match the resource table");
  }

  // ---------- resource rewriting for aapt v1 ----------
  static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

  static void copySanitized(Path res, Path out, Map<String, String> macros, boolean library) throws Exception {
    Files.createDirectories(out);
    if (!Files.isDirectory(res)) return;
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    Set<String> ids = new TreeSet<>(), declaredIds = new HashSet<>();
    for (Path f : files) {
      Path rel = res.relativize(f);
      // Files lying directly in res, outside a type folder, are skipped.
      if (rel.getNameCount() < 2) continue;
      Path dst = out.resolve(rel.toString());
      Files.createDirectories(dst.getParent());
      boolean xml = f.toString().endsWith(".xml");
      if (rel.getName(0).toString().startsWith("values") && xml) {
        sanitizeValues(f, dst, macros, library, declaredIds);
      } else {
        if (xml) {
          // Collects every @+id/ name in this folder's non-values XML (layouts, menus and so on).
          Matcher m = NEW_ID.matcher(Files.readString(f, StandardCharsets.UTF_8));
          while (m.find()) ids.add(m.group(1));
        }
        Files.copy(f, dst, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    // AAPT2 lets a layout use @id/x above the line that says @+id/x; aapt v1 wants x declared before
    // (but not twice in one folder: ids that values/ already declares are left out)
    ids.removeAll(declaredIds);
    if (!ids.isEmpty()) {
      // Names come out sorted because ids is a TreeSet; @+id/title in a layout, with no values
      // file declaring title, adds <item type="id" name="title"/>.
      Path idFile = out.resolve("values/aarprep_ids.xml");
      Files.createDirectories(idFile.getParent());
      StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
      for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
      Files.writeString(idFile, sb.append("</resources>\n").toString());
    }
  }

  /**
   * Rewrites one values XML for aapt v1 into dst. Besides dst it fills declaredIds and, across
   * calls, macros, appPublic and appPublicDocs.
   */
  static void sanitizeValues(Path src, Path dst, Map<String, String> macros, boolean library, Set<String> declaredIds)
      throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Namespace-unaware parsing keeps names such as android:textSize as plain strings, which the
    // styleable check below relies on.
    dbf.setNamespaceAware(false);
    Document doc = dbf.newDocumentBuilder().parse(src.toFile());
    Element root = doc.getDocumentElement();
    boolean changed = false;
    for (Node n = root.getFirstChild(); n != null; ) {
      // next is read first because the current node may be replaced or removed below.
      Node next = n.getNextSibling();
      if (n instanceof Element) {
        Element e = (Element) n;
        // Both <id> and <item type="id"> count as declared; this runs before the <id> form is
        // rewritten.
        if (e.getTagName().equals("id") || (e.getTagName().equals("item") && e.getAttribute("type").equals("id")))
          declaredIds.add(e.getAttribute("name"));
        switch (e.getTagName()) {
          case "id": { // <id name="x"/> is AAPT2 shorthand for <item type="id" name="x"/>
            Element item = doc.createElement("item");
            item.setAttribute("type", "id");
            item.setAttribute("name", e.getAttribute("name"));
            root.replaceChild(item, e); changed = true; break;
          }
          case "dimen": // AAPT2 takes <dimen>30%</dimen>; aapt v1 only an item of format fraction
            // <dimen name="w">30%</dimen> becomes <item type="dimen" format="fraction"
            // name="w">30%</item>; dimens without % stay.
            if (e.getTextContent().trim().endsWith("%")) {
              Element item = doc.createElement("item");
              item.setAttribute("type", "dimen");
              item.setAttribute("format", "fraction");
              item.setAttribute("name", e.getAttribute("name"));
              item.setTextContent(e.getTextContent().trim());
              root.replaceChild(item, e); changed = true;
            }
            break;
          case "macro": // AAPT2-only: inlined at each @macro/ reference
            // A later definition of the same name, in any folder, replaces the earlier one, since
            // all folders share one map.
            macros.put(e.getAttribute("name"), e.getTextContent().trim());
            root.removeChild(e); changed = true; break;
          case "public":
            // Library pins are dropped so only the app's ids are fixed; the app's stay in the
            // document, which is remembered under its output path.
            if (library) { root.removeChild(e); changed = true; }
            else { appPublic.add(e); appPublicDocs.put(dst, doc); }   // the app's ids: see main()
            break;
          case "public-group": case "staging-public-group": case "staging-public-group-final": case "overlayable":
            // These tags are dropped from libraries but fail the build when the app uses them.
            if (library) { root.removeChild(e); changed = true; }
            else throw new IllegalStateException("aapt v1 knows no <" + e.getTagName() + ">: " + src);
            break;
          case "declare-styleable": {
            Set<String> seen = new HashSet<>();
            for (Node c = e.getFirstChild(); c != null; ) {
              Node cn = c.getNextSibling();
              if (c instanceof Element && ((Element) c).getTagName().equals("attr")) {
                Element a = (Element) c;
                // Within one styleable, a repeated attr name keeps only its first element.
                if (!seen.add(a.getAttribute("name"))) { e.removeChild(c); changed = true; }   // v1: "already defined"
                else if (a.getAttribute("name").startsWith("android:") && (a.hasAttribute("format") || a.hasChildNodes())) {
                  a.removeAttribute("format");      // v1 reads a format on a framework attr as a redefinition
                  while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
                  changed = true;
                }
              }
              c = cn;
            }
            break;
          }
          default:
        }
      }
      n = next;
    }
    // Unchanged files are copied verbatim; a file holding the app's <public> is always written
    // through the DOM, and main may write it again after the swap.
    if (!changed && !appPublicDocs.containsKey(dst)) { Files.copy(src, dst, StandardCopyOption.REPLACE_EXISTING); return; }
    writeXml(doc, dst);
  }

  static final List<Element> appPublic = new ArrayList<>();              // <public> of the app's res
  /**
   * Maps each copied values file holding app pins to its parsed document, so main can write the
   * edited ids back.
   */
  static final Map<Path, Document> appPublicDocs = new LinkedHashMap<>();

  /**
   * Serializes the document as UTF-8, overwriting dst.
   */
  static void writeXml(Document doc, Path dst) throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    t.transform(new DOMSource(doc), new StreamResult(dst.toFile()));
  }

  static void inlineMacros(Path res, Map<String, String> macros) throws IOException {
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) { files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    for (Path f : files) {
      String text = Files.readString(f, StandardCharsets.UTF_8);
      if (!text.contains("@macro/")) continue;
      for (int i = 0; i < 10 && text.contains("@macro/"); i++) {   // a macro may name another macro
        Matcher m = MACRO_REF.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
          String v = macros.get(m.group(1));
          // An unknown macro name fails the build, naming the file.
          if (v == null) throw new IllegalStateException("undefined macro " + m.group(1) + " in " + f);
          // quoteReplacement keeps $ and \ in a macro's text literal. With a = "@macro/b" and b =
          // "@dimen/x", pass one leaves @macro/b and pass two @dimen/x; after ten passes any
          // reference left stays as it is.
          m.appendReplacement(sb, Matcher.quoteReplacement(v));
        }
        m.appendTail(sb);
        text = sb.toString();
      }
      // Each file that held a reference is written back in place.
      Files.writeString(f, text, StandardCharsets.UTF_8);
    }
  }

  // ---------- type-id swap in the compiled table and XML (aapt v1 wants attr = type 0x01) ----------
  static int swapType = 0;

  /**
   * Trades type ids 0x01 and swapType in app ids (package byte 0x7f); other packages, other types
   * and swapType 0 leave the id unchanged. Applying it twice gives the id back, so the same
   * function serves before and after aapt.
   */
  static int swapId(int id) {
    if (swapType == 0 || (id >>> 24) != 0x7f) return id;
    int t = (id >>> 16) & 0xff;
    int nt = t == 1 ? swapType : t == swapType ? 1 : t;
    // With swapType 3: 0x7f010002 gives 0x7f030002, 0x7f030002 gives 0x7f010002, while 0x7f020002
    // and 0x01010000 stay.
    return (id & 0xff00ffff) | (nt << 16);
  }

  static boolean isRef(int dataType) { return dataType == 1 || dataType == 2 || dataType == 7 || dataType == 8; }

  static void swapValue(java.nio.ByteBuffer b, int at) {       // Res_value: size16 res0 dataType data32
    // Only values whose dataType passes isRef have their data word swapped; all others keep their
    // bits.
    if (isRef(b.get(at + 3) & 0xff)) b.putInt(at + 4, swapId(b.getInt(at + 4)));
  }

  /**
   * Swaps a bare type byte by building an app id around it: with swapType 3, byte 1 gives 3 and 3
   * gives 1.
   */
  static byte swapTypeByte(byte t) { return (byte) ((swapId(0x7f000000 | ((t & 0xff) << 16)) >>> 16) & 0xff); }

  /**
   * Edits the table bytes in place, little-endian: in package 0x7f it trades the two types' name
   * strings, relabels each typeSpec and type chunk, and swaps the ids held in every entry.
   */
  static void swapArsc(byte[] data) {
    java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
    int size = b.getInt(4);
    // Chunks start after the file header, whose size sits at offset 2; each chunk's size at offset
    // 4 leads to the next.
    for (int pos = b.getShort(2) & 0xffff; pos < size; pos += b.getInt(pos + 4)) {
      if ((b.getShort(pos) & 0xffff) != 0x0200 || b.getInt(pos + 8) != 0x7f) continue;   // the app package
      int pkg = pos, pkgEnd = pos + b.getInt(pos + 4);
      // The type string pool is found from the offset the package header keeps at 268; its offsets
      // array follows the pool header.
      int typeStrings = pkg + b.getInt(pkg + 268);
      int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
      int count = b.getInt(typeStrings + 8);
      // Index swapType - 1 must exist in the pool.
      if (count < swapType) throw new IllegalStateException("table has " + count + " types, cannot swap with 0x" + Integer.toHexString(swapType));
      int o1 = b.getInt(offsets), oT = b.getInt(offsets + 4 * (swapType - 1));   // type names follow type ids
      // With swapType 3, offsets 0 and 2 trade, so each of the two names follows its type to the
      // new id.
      b.putInt(offsets, oT); b.putInt(offsets + 4 * (swapType - 1), o1);
      // Walks the chunks inside the package, from the end of its header to its end.
      for (int c = pkg + (b.getShort(pkg + 2) & 0xffff); c < pkgEnd; c += b.getInt(c + 4)) {
        int ct = b.getShort(c) & 0xffff, hs = b.getShort(c + 2) & 0xffff;
        if (ct == 0x0202) b.put(c + 8, swapTypeByte(b.get(c + 8)));           // ResTable_typeSpec.id
        if (ct != 0x0201) continue;                                            // ResTable_type
        b.put(c + 8, swapTypeByte(b.get(c + 8)));
        // Only chunks with neither flag the message names are handled; any other throws.
        if ((b.get(c + 9) & 0x03) != 0) throw new IllegalStateException("sparse/offset16 type chunk");
        int entryCount = b.getInt(c + 12), entriesStart = c + b.getInt(c + 16);
        for (int i = 0; i < entryCount; i++) {
          // One offset per entry follows the chunk header, relative to entriesStart; offsets of -1
          // are skipped.
          int off = b.getInt(c + hs + 4 * i);
          if (off == -1) continue;
          int e = entriesStart + off, esize = b.getShort(e) & 0xffff, eflags = b.getShort(e + 2) & 0xffff;
          if ((eflags & 0x0001) != 0) {                                        // bag: parent, count, maps
            // Bag entry: parent id at +8, map count at +12, then maps from the end of the entry
            // header, 12 bytes each: a name id, then a Res_value.
            b.putInt(e + 8, swapId(b.getInt(e + 8)));
            int n = b.getInt(e + 12);
            for (int k = 0, m = e + esize; k < n; k++, m += 12) {
              b.putInt(m, swapId(b.getInt(m)));
              swapValue(b, m + 4);
            }
          } else {
            // Plain entry: its Res_value follows the entry header.
            swapValue(b, e + esize);
          }
        }
      }
    }
  }

  /**
   * Edits one compiled XML file in place: ids in the resource map, in attribute values and in
   * CDATA values go through swapId; other chunks are stepped over.
   */
  static void swapXml(byte[] data) {
    java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
    int size = b.getInt(4);
    for (int pos = b.getShort(2) & 0xffff; pos < size; pos += b.getInt(pos + 4)) {
      int ct = b.getShort(pos) & 0xffff, hs = b.getShort(pos + 2) & 0xffff, cs = b.getInt(pos + 4);
      if (ct == 0x0180) {                                                      // resource map: attr ids
        // Every 4-byte word after the chunk header is an attr id.
        for (int i = pos + hs; i < pos + cs; i += 4) b.putInt(i, swapId(b.getInt(i)));
      } else if (ct == 0x0102) {                                               // start element
        int ext = pos + hs;
        // The element extension holds the attributes' start offset, record size and count at +8,
        // +10 and +12; each attribute's Res_value is 12 bytes into its record.
        int start = b.getShort(ext + 8) & 0xffff, asize = b.getShort(ext + 10) & 0xffff, n = b.getShort(ext + 12) & 0xffff;
        for (int i = 0; i < n; i++) swapValue(b, ext + start + i * asize + 12);
      } else if (ct == 0x0104) {                                               // CDATA
        // The CDATA value follows its 4-byte data field.
        swapValue(b, pos + hs + 4);
      }
    }
  }

  /**
   * Rewrites the apk into a .tmp sibling entry by entry, then moves it over the original, so a
   * failure part way leaves the old apk in place.
   */
  static void swapApk(Path apk) throws IOException {
    Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(apk)));
         ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(Files.newOutputStream(tmp)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        byte[] data = in.readAllBytes();
        // Only XML whose first little-endian short is 0x0003 is treated as compiled; other files
        // named .xml pass through unchanged.
        boolean binXml = data.length > 8 && data[0] == 0x03 && data[1] == 0x00;
        if (e.getName().equals("resources.arsc")) swapArsc(data);
        else if (e.getName().endsWith(".xml") && binXml) swapXml(data);
        // A fresh entry keeps only the name; entries that were not STORED are written deflated, in
        // the original order.
        ZipEntry o = new ZipEntry(e.getName());
        // ZipOutputStream rejects a STORED entry whose size and CRC are unset, so both come from
        // the rewritten bytes.
        if (e.getMethod() == ZipEntry.STORED) {
          CRC32 crc = new CRC32(); crc.update(data);
          o.setMethod(ZipEntry.STORED); o.setSize(data.length); o.setCompressedSize(data.length); o.setCrc(crc.getValue());
        }
        out.putNextEntry(o); out.write(data); out.closeEntry();
      }
    }
    Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
  }

  // ---------- helpers ----------
  static Set<String> list(Path dir) throws IOException {
    // A missing folder gives an empty set; otherwise the .aar file names, sorted.
    if (!Files.isDirectory(dir)) return new TreeSet<>();
    try (Stream<Path> s = Files.list(dir)) {
      return s.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".aar")).collect(Collectors.toCollection(TreeSet::new));
    }
  }

  static boolean hasFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
  }

  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    // Text match of the first package="..." in the file; a missing file or attribute gives null.
    Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  /**
   * Entry-name test for unzip; a null Filter takes every entry.
   */
  interface Filter { boolean accept(String name); }

  /**
   * Extracts zip into dest, creating folders as needed and overwriting files already there.
   */
  static void unzip(Path zip, Path dest, Filter filter) throws IOException {
    Path root = dest.toAbsolutePath().normalize();
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (filter != null && !filter.accept(e.getName())) continue;
        Path out = root.resolve(e.getName()).normalize();
        // An entry whose normalized path would leave dest stops the unzip with an IOException.
        if (!out.startsWith(root)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /**
   * Deletes p and all below it; a missing p is a no-op.
   */
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order puts each child before its parent, so folders are empty when deleted.
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }
}

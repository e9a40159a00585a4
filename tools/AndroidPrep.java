// Android resource/AAR preparation step for a plain-Maven Android build (run with `java AndroidPrep.java ...`, JDK 11+).
//
// What it does, in order:
//  1. unzips every AAR named in --aars / --test-aars (colon-separated lists written by
//     `dependency:build-classpath -DincludeTypes=aar`) and extracts classes.jar + libs/*.jar
//     into --classes (main AARs) or --test-classes (test-only AARs); META-INF/services files are concatenated.
//  2. copies each AAR's res/ into target/android/res/<aar>/ and rewrites the AAPT2-only constructs that
//     Debian's aapt (AAPT1, v10) rejects:
//       <id name="x"/>                          -> <item type="id" name="x"/>
//       <attr name="android:x" format="..."/>    -> <attr name="android:x"/>   (inside declare-styleable)
//       <macro name="m">v</macro> + @macro/m     -> macro removed, every @macro/m replaced by v
//       <dimen name="x">30%</dimen>             -> <item type="dimen" format="fraction" name="x">30%</item>
//       @id/x (used before any @+id/x)           -> @+id/x              (layouts, menus, navigation graphs, ...)
//       res/navigation/g.xml                     -> res/xml/g__navigation.xml + <item type="navigation" name="g">@xml/g__navigation</item>
//     (<aapt:attr> inline XML is left alone: Debian's aapt compiles it itself)
//  3. builds a tiny "framework extension" package (package android, id 0x01, aapt -x) that declares the public
//     attrs/colors of the android-all jar (API 35) that the Debian framework-res.apk (API 29) lacks, pinned to
//     their real ids with public.xml (e.g. android:lStar = 0x01010647); it is passed as a second -I.
//  4. merges the library manifests into the app manifest (simple union, ${applicationId} substituted).
//  5. runs `aapt package` -> resources.ap_, R.java for the app package and every library package, R.txt.
//     AAPT1 aborts ("First type is not attr!") unless attr is type 0x01; if the app's public.xml pins attr to
//     another type id T, the step links with T and 0x01 swapped and then swaps them back in resources.ap_
//     (resources.arsc + every binary XML) and in R.java / R.txt. public.xml ids of type id are declared in values.
//  6. compiles the R.java files into --classes (javac in-process), so kotlinc/javac see classes, not 90 MB of source.
//  7. writes com/android/tools/test_config.properties into --test-classes for Robolectric.
// Project additions:
//  0. copies --sources minus the files named in --exclude (one path a line, relative to --sources; # comments)
//     into --sources-out, which the compilers read: the first commit's files come into the build as they compile.
//  2b. pins the id of every app resource that exists and that --pin (AppResources.java) names, by writing
//     values/public.xml into the rewritten app res, so R.x.y == AppResources.X.y.
// Nothing is done when no input changed since the last run (fingerprint in <out>/prep.stamp).
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * All state is static and shared across the steps: opt holds the parsed command line, verbose
 * gates extra logging, typeSwap carries the attr type swap from preparePublicXml to the post-link
 * remap, and styleNames caches style names for the first res tree styleName is asked about.
 */
public class AndroidPrep {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";

    /**
     * Keys are option names without the leading dashes, and a flag with no value maps to "true".
     * The insertion order is kept because fingerprint hashes this map's string form, so the same
     * arguments in the same order give the same stamp.
     */
    static Map<String, String> opt = new LinkedHashMap<>();
    static boolean verbose;

    /**
     * Runs the steps strictly in order and only writes the stamps at the very end, so any step
     * that exits through fail leaves no stamp and the next run redoes everything.
     */
    public static void main(String[] args) throws Exception {
        long t0 = System.currentTimeMillis();
        for (int i = 0; i < args.length; i++) {
            if (!args[i].startsWith("--")) throw new IllegalArgumentException("bad arg " + args[i]);
            String k = args[i].substring(2);
            // A value is taken only when the next word does not start with "--". For example,
            // "--verbose --out t" gives verbose=true and out=t, which means no option value can
            // itself begin with two dashes.
            if (i + 1 < args.length && !args[i + 1].startsWith("--")) opt.put(k, args[++i]); else opt.put(k, "true");
        }
        verbose = opt.containsKey("verbose");
        // These options are required: p and req call fail, which exits with status 2 before
        // anything is written. Paths are made absolute against the working directory.
        Path out = p("out");
        Path classes = p("classes");
        Path testClasses = p("test-classes");
        Path gen = p("gen");
        String pkg = req("package");
        Path manifest = p("manifest");
        // The app res and assets trees are optional, and null stands for "not given". Later code
        // also treats a path that is not a directory as absent.
        Path appRes = opt.containsKey("res") ? p("res") : null;
        Path assets = opt.containsKey("assets") ? p("assets") : null;
        String aapt = opt.getOrDefault("aapt", "aapt");
        Path framework = Paths.get(opt.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk"));
        Path androidAll = opt.containsKey("android-all") ? p("android-all") : null;
        // Only the exact value "false" disables merging, so any other value, or a bare
        // --merge-manifests, keeps it on.
        boolean mergeManifests = !"false".equals(opt.getOrDefault("merge-manifests", "true"));

        // This runs before the up-to-date check, so the filtered source copy is rebuilt on every
        // invocation. It also requires --exclude and --sources-out, which p() enforces.
        if (opt.containsKey("sources")) filterSources(p("sources"), p("exclude"), p("sources-out"));

        List<Path> aars = readList(opt.get("aars"));
        List<Path> testAars = readList(opt.get("test-aars"));
        // An AAR named on both lists is unpacked only once, as a main AAR, into --classes. The
        // match is by exact Path equality of the listed strings.
        testAars.removeAll(aars);

        if (!Files.isRegularFile(framework)) fail("framework-res.apk not found at " + framework + " (apt-get install android-framework-res)");
        Files.createDirectories(out);

        // ---- up-to-date check
        String stamp = fingerprint(aars, testAars, manifest, appRes, assets, androidAll, framework)
                + (opt.containsKey("pin") ? Files.getLastModifiedTime(p("pin")).toMillis() : "");
        // The stamp is compared against two copies: one in out and one inside the classes dir.
        // Wiping only the classes dir therefore forces a rerun even when out survived. The pin
        // file adds just its modification time to the stamp.
        Path stampFile = out.resolve("prep.stamp");
        Path classesStamp = classes.resolve("META-INF/android-prep.stamp");
        // Skipping requires both stamps to match and every output the later steps produce to
        // exist: resources.ap_, gen and the Robolectric properties file.
        if (Files.exists(stampFile) && Files.exists(classesStamp) && Files.exists(out.resolve("resources.ap_"))
                && Files.exists(gen) && Files.exists(testClasses.resolve("com/android/tools/test_config.properties"))
                && stamp.equals(Files.readString(stampFile)) && stamp.equals(Files.readString(classesStamp))) {
            System.out.println("[android-prep] up to date");
            return;
        }

        // ---- 1. unzip AARs, extract classes
        Path aarDir = out.resolve("aar");
        // The unzip area is cleared so that AARs dropped from the lists leave nothing behind
        // there. The classes dirs are not cleared here.
        deleteTree(aarDir);
        // One map is shared by all jars of all AARs. It is keyed by the destination file, so main
        // and test service files with the same name stay separate because their directories
        // differ.
        Map<Path, List<String>> services = new HashMap<>();
        List<Lib> libs = new ArrayList<>();
        // Only main AARs become Lib entries. Test AARs contribute class files only: no resources,
        // manifest or R class.
        for (Path aar : aars) libs.add(unpackAar(aar, aarDir, classes, services));
        for (Path aar : testAars) unpackAar(aar, aarDir, testClasses, services);
        // Service files are written only after every jar is unpacked. Each jar's trimmed body
        // becomes one line, so two jars each listing one implementation give a two-line file
        // instead of one overwriting the other.
        for (Map.Entry<Path, List<String>> e : services.entrySet()) {
            Files.createDirectories(e.getKey().getParent());
            Files.write(e.getKey(), e.getValue(), StandardCharsets.UTF_8);
        }
        long t1 = System.currentTimeMillis();

        // ---- 2. preprocess library resources
        Path resOut = out.resolve("res");
        // The rewritten resource tree is rebuilt from scratch each run, so files removed from
        // inputs cannot linger as -S content.
        deleteTree(resOut);
        Map<String, String> macros = new HashMap<>();
        // Macros are gathered from every tree before any file is rewritten, because a reference
        // may name a macro defined in another AAR. The app goes last, so an app macro with the
        // same name as a library macro wins when HashMap.put overwrites it.
        for (Lib l : libs) if (l.res != null) collectMacros(l.res, macros);
        if (appRes != null && Files.isDirectory(appRes)) collectMacros(appRes, macros);
        List<Path> resDirs = new ArrayList<>();
        Stats st = new Stats();
        Path appResOut = null;
        // The app tree is rewritten first and is first in resDirs. aapt gives the leftmost -S
        // directory precedence when the same resource appears in several directories.
        if (appRes != null && Files.isDirectory(appRes)) {
            appResOut = resOut.resolve("_app");
            rewriteRes(appRes, appResOut, macros, st);
            // pinIds must run before preparePublicXml, because preparePublicXml reads the
            // public.xml that pinIds writes, both for the attr type and for the pinned id names.
            if (opt.containsKey("pin")) pinIds(p("pin"), appResOut);
            typeSwap = preparePublicXml(appResOut);
            resDirs.add(appResOut);
        }
        for (Lib l : libs) {
            if (l.res == null) continue;
            // Each library gets its own subdirectory named after its AAR file name without ".aar".
            Path dst = resOut.resolve(l.name);
            rewriteRes(l.res, dst, macros, st);
            resDirs.add(dst);
        }
        long t2 = System.currentTimeMillis();

        // ---- 3. framework extension package (API 30+ public attrs/colors missing from framework-res.apk)
        List<String> includes = new ArrayList<>();
        // framework-res.apk is always the first -I. The extension is added only when --android-all
        // is given and buildFrameworkExtension found at least one missing resource; otherwise it
        // returns null.
        includes.add(framework.toString());
        if (androidAll != null) {
            Path ext = buildFrameworkExtension(aapt, framework, androidAll, out.resolve("fwext"));
            if (ext != null) includes.add(ext.toString());
        }
        long t3 = System.currentTimeMillis();

        // ---- 4. manifest
        Path merged = out.resolve("AndroidManifest.xml");
        // With merging off, an empty library list is passed, so the app manifest only gets a
        // default package attribute and loses its tools: attributes.
        mergeManifest(manifest, mergeManifests ? libs : List.of(), pkg, merged);

        // ---- 5. aapt package
        deleteTree(gen);
        Files.createDirectories(gen);
        LinkedHashSet<String> extraPkgs = new LinkedHashSet<>();
        // A library needs an R class only if its R.txt is non-empty and its manifest package
        // differs from the app's. The LinkedHashSet drops duplicates and keeps AAR order; the
        // printed package count adds one for the app itself.
        for (Lib l : libs) if (l.needsR && l.pkg != null && !l.pkg.equals(pkg)) extraPkgs.add(l.pkg);
        // -f lets aapt overwrite existing output, and -m makes it create package directories under
        // -J. --auto-add-overlay lets a later -S directory add resources that earlier ones lack,
        // which every library tree needs.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", merged.toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        for (String inc : includes) { cmd.add("-I"); cmd.add(inc); }
        Path assetsDir = assets != null && Files.isDirectory(assets) ? assets : null;
        if (assetsDir != null) { cmd.add("-A"); cmd.add(assetsDir.toString()); }
        // --output-text-symbols puts R.txt directly in out, which is where the swap step and
        // remapText look for it.
        cmd.addAll(List.of("-F", out.resolve("resources.ap_").toString(), "-J", gen.toString(),
                "--output-text-symbols", out.toString()));
        if (!extraPkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraPkgs)); }
        if (opt.containsKey("max-res-version")) { cmd.add("--max-res-version"); cmd.add(opt.get("max-res-version")); }
        // The command is saved with shell line continuations before it runs, so it is still there
        // to rerun by hand when aapt fails.
        Files.writeString(out.resolve("aapt-command.txt"), String.join(" \\\n  ", cmd) + "\n");
        run(cmd, "aapt package");
        if (typeSwap != 0) {
            // undo the attr <-> type-0x01 swap done for aapt in public.xml: in resources.ap_ and in R.java/R.txt
            int a = typeSwap >>> 8, b = typeSwap & 0xff;
            remapApk(out.resolve("resources.ap_"), a, b);
            // Every R.java under gen is remapped, including those of the extra library packages,
            // since they share the app's 0x7f ids.
            try (Stream<Path> s = Files.walk(gen)) {
                for (Path f : s.filter(x -> x.toString().endsWith(".java")).collect(Collectors.toList())) remapText(f, a, b);
            }
            remapText(out.resolve("R.txt"), a, b);
            System.out.printf("[android-prep] public.xml puts attr at type 0x%02x: linked with attr at 0x01 (AAPT1 requires it), then swapped type ids 0x%02x<->0x%02x in resources.ap_ and R%n", a, b, a, b);
        }
        long t4 = System.currentTimeMillis();

        // ---- 5b. compile the R classes straight into the classes dir (like AGP's R.jar), so kotlinc and javac
        //          see them as class files and don't have to parse megabytes of R.java
        List<String> rSources;
        // The sources are sorted so javac always gets them in the same order.
        try (Stream<Path> s = Files.walk(gen)) { rSources = s.filter(x -> x.toString().endsWith(".java")).map(Path::toString).sorted().collect(Collectors.toList()); }
        javax.tools.JavaCompiler jc = javax.tools.ToolProvider.getSystemJavaCompiler();
        // The R classes land in the same dir as the unpacked AAR classes. -implicit:none stops
        // javac from writing class files for anything else it resolves, and -Xlint:-options
        // silences the warning about the old -source/-target level.
        List<String> jargs = new ArrayList<>(List.of("-nowarn", "-encoding", "UTF-8", "-source", "8", "-target", "8", "-Xlint:-options", "-implicit:none", "-d", classes.toString()));
        jargs.addAll(rSources);
        // Passing null streams makes the compiler use the process's standard streams. Any nonzero
        // result ends the run through fail.
        int jrc = jc.run(null, null, null, jargs.toArray(new String[0]));
        if (jrc != 0) fail("javac of R classes failed");
        long t5 = System.currentTimeMillis();

        // ---- 6. Robolectric test config
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // An empty assets dir is created so the properties always name an existing directory, even
        // when the app has no assets.
        Path emptyAssets = out.resolve("assets");
        Files.createDirectories(emptyAssets);
        // All paths are written absolute so Robolectric resolves them regardless of the test's
        // working directory.
        String props = "android_merged_manifest=" + merged.toAbsolutePath() + "\n"
                + "android_resource_apk=" + out.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_merged_assets=" + (assetsDir != null ? assetsDir : emptyAssets).toAbsolutePath() + "\n"
                + "android_custom_package=" + pkg + "\n";
        Files.writeString(cfg, props);

        // The stamps are written last. If any earlier step failed, the stamps are missing or stale
        // and the next run does all the work again.
        Files.writeString(stampFile, stamp);
        Files.createDirectories(classesStamp.getParent());
        Files.writeString(classesStamp, stamp);
        // macros.size() counts distinct macro names across all trees, while the refs count
        // includes every substitution, nested ones too.
        System.out.printf("[android-prep] %d AARs (%d test), %d res dirs, %d R packages; rewrote: %d <id>, %d android-attr formats, %d macros (%d refs), %d @id->@+id, %d fraction dimens, %d navigation graphs; times unzip=%dms res=%dms fwext=%dms aapt=%dms javac(R)=%dms total=%dms%n",
                aars.size(), testAars.size(), resDirs.size(), extraPkgs.size() + 1, st.ids, st.attrFormats, macros.size(), st.macroRefs, st.fwdIds, st.fractions, st.navGraphs,
                t1 - t0, t2 - t1, t3 - t2, t4 - t3, t5 - t4, System.currentTimeMillis() - t0);
    }

    // ------------------------------------------------------------------ project additions
    static void filterSources(Path src, Path exclude, Path out) throws IOException {
        // Each line of the exclude file is trimmed, and blank lines and lines starting with # are
        // ignored. The rest are exact relative file paths with forward slashes; a directory name
        // excludes nothing, because only whole file paths are compared.
        Set<String> skip = new HashSet<>();
        if (Files.exists(exclude)) for (String l : Files.readAllLines(exclude)) {
            l = l.trim();
            if (!l.isEmpty() && !l.startsWith("#")) skip.add(l);
        }
        // The output tree is deleted first, so a file added to the exclude list disappears from
        // the build. Plain Files.copy without replace options works because the target is always
        // empty.
        deleteTree(out);
        int n = 0;
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            // The path is normalised to forward slashes so entries in the exclude file match on
            // any platform.
            String rel = src.relativize(f).toString().replace('\\', '/');
            if (skip.contains(rel)) continue;
            Path t = out.resolve(rel);
            Files.createDirectories(t.getParent());
            Files.copy(f, t);
            n++;
        }
        // The second number is the count of existing source files that were skipped, not the
        // number of lines in the exclude file.
        System.out.printf("[android-prep] %d source files in the build, %d on %s%n", n, files.size() - n, exclude.getFileName());
    }

    /**
     * Maps nested class names in AppResources to resource type names; note that Strings becomes
     * string and Styles becomes style. Fields of any class not listed here are ignored until the
     * next listed class starts.
     */
    static final Map<String, String> PIN_TYPES = Map.ofEntries(Map.entry("Anim", "anim"), Map.entry("Attr", "attr"),
            Map.entry("Color", "color"), Map.entry("Dimen", "dimen"), Map.entry("Drawable", "drawable"), Map.entry("Font", "font"),
            Map.entry("Id", "id"), Map.entry("Layout", "layout"), Map.entry("Menu", "menu"), Map.entry("Mipmap", "mipmap"),
            Map.entry("Navigation", "navigation"), Map.entry("Plurals", "plurals"), Map.entry("Strings", "string"),
            Map.entry("Styles", "style"), Map.entry("Xml", "xml"));

    /** Writes values/public.xml pinning each defined app resource to the id AppResources gives it. */
    static void pinIds(Path appResources, Path res) throws Exception {
        // Fields are read by line-based regex. A class header sets the current type, and each
        // "public static int name = decimal;" line below it is recorded. For example, Strings
        // followed by app_name = 2131689499 gives "string/app_name" pinned to 0x7f0f001b. Lines
        // with other modifiers or hex literals are not matched.
        Map<String, Integer> ids = new HashMap<>(); // "type/name" -> id (style names with '.' as '_')
        String type = null;
        Pattern group = Pattern.compile("public static final class (\\w+) \\{");
        Pattern field = Pattern.compile("public static int (\\w+) = (-?\\d+);");
        for (String l : Files.readAllLines(appResources)) {
            Matcher g = group.matcher(l);
            if (g.find()) { type = PIN_TYPES.get(g.group(1)); continue; }
            Matcher f = field.matcher(l);
            if (type != null && f.find()) ids.put(type + "/" + f.group(1), Integer.parseInt(f.group(2)));
        }
        // Holds every "type/name" this res tree defines. It is a TreeSet so public.xml comes out
        // sorted and the same on each run.
        Set<String> defined = new TreeSet<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        Pattern plusId = Pattern.compile("@\\+id/(\\w+)");
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString();
            // The resource type is the directory name up to the first dash, so "drawable-hdpi"
            // counts as drawable.
            String base = dir.contains("-") ? dir.substring(0, dir.indexOf('-')) : dir;
            String fn = f.getFileName().toString();
            // Every @+id in any XML file, values files included, counts as a defined id, because
            // AAPT1 creates ids from these.
            if (fn.endsWith(".xml")) {
                Matcher m = plusId.matcher(Files.readString(f));
                while (m.find()) defined.add("id/" + m.group(1));
            }
            // For file resources, the name runs up to the first dot, so "icon.9.png" defines
            // drawable/icon.
            if (!base.equals("values")) { defined.add(base + "/" + fn.substring(0, fn.indexOf('.'))); continue; }
            for (Element e : children(db().parse(f.toFile()).getDocumentElement())) {
                String tag = e.getTagName(), name = e.getAttribute("name");
                // An <item> uses its type attribute, both array tags become "array", and any other
                // tag stands for its own type. Since PIN_TYPES has no entry mapping to "array",
                // arrays never match a pin.
                String t = tag.equals("item") ? e.getAttribute("type") : tag.equals("string-array") || tag.equals("integer-array") ? "array" : tag;
                if (t.equals("declare-styleable")) {
                    // Attrs declared inside a declare-styleable are definitions unless they refer
                    // to framework attrs. The styleable itself is not recorded.
                    for (Element a : children(e)) if (!a.getAttribute("name").startsWith("android:")) defined.add("attr/" + a.getAttribute("name"));
                    continue;
                }
                // Dots become underscores to match the field names, so "Theme.App" is looked up as
                // style/Theme_App.
                defined.add(t + "/" + name.replace('.', '_'));
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- ids pinned from AppResources.java by the build -->\n<resources>\n");
        int n = 0;
        for (String d : defined) {
            Integer id = ids.get(d);
            if (id == null) continue;
            String t = d.substring(0, d.indexOf('/')), name = d.substring(d.indexOf('/') + 1);
            // The xml files that rewriteRes made from navigation graphs are not pinned. The graphs
            // keep their ids through the navigation aliases, which appear here as navigation/NAME.
            if (t.equals("xml") && name.endsWith("__navigation")) continue;
            // The underscore form loses the dots, so the real style name is looked up in the
            // values files.
            if (t.equals("style")) name = styleName(res, name);
            sb.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />%n", t, name, id));
            n++;
        }
        Files.createDirectories(res.resolve("values"));
        // Any values/public.xml copied from the app tree is replaced, not merged, and an empty
        // <resources> is written even when nothing matched.
        Files.writeString(res.resolve("values/public.xml"), sb.append("</resources>\n").toString());
        System.out.printf("[android-prep] pinned %d resource ids from %s%n", n, appResources.getFileName());
    }

    static Map<String, String> styleNames;
    /** The real (dotted or underscored) name of a style, from its AppResources field name. */
    static String styleName(Path res, String field) throws Exception {
        // The cache is filled from the first tree it is called with and then reused for every
        // later call.
        if (styleNames == null) {
            styleNames = new HashMap<>();
            try (Stream<Path> s = Files.walk(res)) {
                // All values files in every qualifier dir are scanned, and a later duplicate
                // overwrites an earlier one. A field with no matching style is returned unchanged,
                // as in Theme_App staying Theme_App.
                for (Path f : s.filter(x -> x.toString().endsWith(".xml") && isValuesDir(x.getParent())).collect(Collectors.toList()))
                    for (Element e : children(db().parse(f.toFile()).getDocumentElement()))
                        if (e.getTagName().equals("style")) styleNames.put(e.getAttribute("name").replace('.', '_'), e.getAttribute("name"));
            }
        }
        return styleNames.getOrDefault(field, field);
    }

    // ------------------------------------------------------------------ helpers
    static final class Lib { String name; String pkg; Path res; Path manifest; boolean needsR; }
    /**
     * Counters for the summary line; they are shared across the app tree and all library trees.
     */
    static final class Stats { int ids, attrFormats, macroRefs, fwdIds, fractions, navGraphs; }

    static Path p(String k) { return Paths.get(req(k)).toAbsolutePath(); }
    static String req(String k) { String v = opt.get(k); if (v == null) fail("missing --" + k); return v; }
    /**
     * Ends the JVM with status 2, so callers never continue past it, and req's return after a fail
     * is never reached.
     */
    static void fail(String m) { System.err.println("[android-prep] ERROR: " + m); System.exit(2); }

    static List<Path> readList(String file) throws IOException {
        List<Path> r = new ArrayList<>();
        // A missing or unset list file gives an empty list, so a build with no AARs still runs.
        // Entries are split on the platform path separator, ":" on Unix.
        if (file == null || !Files.exists(Paths.get(file))) return r;
        for (String s : Files.readString(Paths.get(file)).trim().split(File.pathSeparator)) if (!s.isBlank()) r.add(Paths.get(s.trim()));
        return r;
    }

    /**
     * Inputs are fingerprinted by path, size and modification time, not content, along with the
     * whole option map. The res and assets walks are sorted so the digest does not depend on
     * directory listing order. Files that do not exist add nothing.
     */
    static String fingerprint(List<Path> aars, List<Path> testAars, Path manifest, Path res, Path assets, Path androidAll, Path fw) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        StringBuilder sb = new StringBuilder();
        sb.append(opt).append('\n');
        List<Path> files = new ArrayList<>();
        files.addAll(aars); files.addAll(testAars); files.add(manifest); files.add(fw);
        if (androidAll != null) files.add(androidAll);
        // the launcher's command line names this source file: a changed tool re-runs the step
        for (String w : System.getProperty("sun.java.command", "").split(" ")) if (w.endsWith(".java")) files.add(Paths.get(w));
        for (Path d : Arrays.asList(res, assets)) if (d != null && Files.isDirectory(d)) try (Stream<Path> s = Files.walk(d)) { s.filter(Files::isRegularFile).sorted().forEach(files::add); }
        for (Path f : files) if (Files.exists(f)) sb.append(f).append(' ').append(Files.size(f)).append(' ').append(Files.getLastModifiedTime(f).toMillis()).append('\n');
        byte[] h = md.digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        // Each byte becomes two lowercase hex digits, giving a 64-character string for SHA-256.
        for (byte b : h) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    static Lib unpackAar(Path aar, Path aarDir, Path classesDir, Map<Path, List<String>> services) throws Exception {
        Lib l = new Lib();
        // The library name drives both its unzip dir and its rewritten res dir.
        l.name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = aarDir.resolve(l.name);
        // The AAR itself is unzipped without filtering or service handling; only its jars go
        // through the class-extraction path.
        unzip(aar, dir, null, null);
        Files.createDirectories(classesDir);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(x -> x.toString().endsWith(".jar")).sorted().forEach(jars::add); }
        for (Path j : jars) unzip(j, classesDir, services, classesDir);
        l.manifest = dir.resolve("AndroidManifest.xml");
        if (Files.exists(l.manifest)) {
            // The package is read by regex from the raw text, not by parsing, and the first
            // package="..." found is used.
            Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(l.manifest));
            if (m.find()) l.pkg = m.group(1);
        }
        Path res = dir.resolve("res");
        // A res dir counts only if it contains at least one regular file, so empty res trees add
        // no -S directory.
        if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) { if (s.anyMatch(Files::isRegularFile)) l.res = res; }
        Path rtxt = dir.resolve("R.txt");
        // A library with a missing or empty R.txt gets no R class, even if it has resources.
        l.needsR = Files.exists(rtxt) && Files.size(rtxt) > 0;
        return l;
    }

    /**
     * services and classesRoot are set only when extracting jars. An AAR unzip passes nulls, so
     * every entry is kept there.
     */
    static void unzip(Path zip, Path dest, Map<Path, List<String>> services, Path classesRoot) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                String n = e.getName();
                // Any entry whose name contains "..", even inside a file name, is skipped, so
                // resolved targets never climb above dest.
                if (n.contains("..")) continue;
                if (classesRoot != null) {
                    String u = n.toUpperCase(Locale.ROOT);
                    // Jar manifests, signature files and module-info.class are dropped because
                    // every jar carries its own, and they would overwrite one another in the
                    // shared classes dir.
                    if (u.equals("META-INF/MANIFEST.MF") || u.endsWith(".SF") || u.endsWith(".RSA") || u.endsWith(".DSA") || n.endsWith("module-info.class")) continue;
                }
                Path t = dest.resolve(n);
                if (e.isDirectory()) { Files.createDirectories(t); continue; }
                Files.createDirectories(t.getParent());
                // Service files are buffered in the map instead of written, so main can
                // concatenate the bodies from all jars.
                if (services != null && n.startsWith("META-INF/services/")) {
                    String body = new String(zin.readAllBytes(), StandardCharsets.UTF_8);
                    services.computeIfAbsent(t, k -> new ArrayList<>()).add(body.trim());
                    continue;
                }
                // Replacing existing files lets later jars overwrite earlier ones instead of
                // failing.
                Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        // Files are deleted as they are visited and directories only after their contents, so the
        // walk removes the tree bottom-up.
        Files.walkFileTree(d, new SimpleFileVisitor<>() {
            public FileVisitResult visitFile(Path f, BasicFileAttributes a) throws IOException { Files.delete(f); return FileVisitResult.CONTINUE; }
            public FileVisitResult postVisitDirectory(Path f, IOException e) throws IOException { Files.delete(f); return FileVisitResult.CONTINUE; }
        });
    }

    // ------------------------------------------------------------------ XML
    static DocumentBuilder db() throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required: mergeManifest and stripTools look attributes up by
        // namespace URI, which a plain parser would leave unset.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder();
    }

    static void writeXml(Document d, Path t) throws Exception {
        Files.createDirectories(t.getParent());
        // An identity transformer with no indentation settings re-serialises the DOM as it stands,
        // adding only an XML declaration with the chosen encoding.
        Transformer tr = TransformerFactory.newInstance().newTransformer();
        tr.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        try (OutputStream os = Files.newOutputStream(t)) { tr.transform(new DOMSource(d), new StreamResult(os)); }
    }

    /**
     * Matches "values" and any qualified variant such as "values-night" or "values-v21".
     */
    static boolean isValuesDir(Path dir) { String n = dir.getFileName().toString(); return n.equals("values") || n.startsWith("values-"); }

    static void collectMacros(Path res, Map<String, String> macros) throws Exception {
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML files in values dirs are considered, and a cheap text check skips parsing
            // files without "<macro".
            for (Path f : s.filter(x -> x.toString().endsWith(".xml") && isValuesDir(x.getParent())).collect(Collectors.toList())) {
                String txt = Files.readString(f);
                if (!txt.contains("<macro")) continue;
                Document d = db().parse(f.toFile());
                // Macros nested at any depth are collected. A name defined twice keeps the last
                // value seen in walk order, trimmed of surrounding whitespace.
                NodeList nl = d.getDocumentElement().getElementsByTagName("macro");
                for (int i = 0; i < nl.getLength(); i++) {
                    Element m = (Element) nl.item(i);
                    macros.put(m.getAttribute("name"), m.getTextContent().trim());
                }
            }
        }
    }

    /**
     * Macro names may contain letters, digits, underscores and dots.
     */
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    static String expandMacros(String s, Map<String, String> macros, Stats st) {
        // Each pass replaces every reference once, and up to ten passes resolve macros that refer
        // to other macros. With a="@macro/b" and b="@string/x", "@macro/a" becomes "@macro/b" and
        // then "@string/x". A reference still present after ten passes is left as is.
        for (int depth = 0; depth < 10 && s.contains("@macro/"); depth++) {
            Matcher m = MACRO_REF.matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String v = macros.get(m.group(1));
                // An unknown macro throws instead of calling fail, so the run stops with a stack
                // trace and writes no stamp.
                if (v == null) throw new IllegalStateException("undefined macro " + m.group(1));
                st.macroRefs++;
                // quoteReplacement keeps any "$" or "\" in the macro value literal instead of
                // treating them as group references.
                m.appendReplacement(sb, Matcher.quoteReplacement(v));
            }
            m.appendTail(sb);
            s = sb.toString();
        }
        return s;
    }

    /**
     * Recurses over the whole subtree, rewriting text, CDATA and attribute values; comments and
     * processing instructions are left untouched.
     */
    static void expandMacrosInNode(Node n, Map<String, String> macros, Stats st) {
        if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
            String v = n.getNodeValue();
            if (v != null && v.contains("@macro/")) n.setNodeValue(expandMacros(v, macros, st));
            return;
        }
        if (n instanceof Element) {
            NamedNodeMap at = n.getAttributes();
            for (int i = 0; i < at.getLength(); i++) {
                Attr a = (Attr) at.item(i);
                if (a.getValue().contains("@macro/")) a.setValue(expandMacros(a.getValue(), macros, st));
            }
        }
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) expandMacrosInNode(c, macros, st);
    }

    static void rewriteRes(Path src, Path dst, Map<String, String> macros, Stats st) throws Exception {
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        Set<String> navAliases = new TreeSet<>();
        for (Path f : files) {
            Path rel = src.relativize(f);
            Path t = dst.resolve(rel);
            // Files lying directly in the res root have no type directory and are treated as
            // non-navigation.
            String dirName = rel.getNameCount() > 1 ? rel.getName(0).toString() : "";
            if (dirName.equals("navigation") || dirName.startsWith("navigation-")) {
                // AAPT1 has no 'navigation' resource type: the graph becomes res/xml*/NAME__navigation.xml and a
                // values alias <item type="navigation" name="NAME">@xml/NAME__navigation</item> keeps R.navigation.NAME
                String base = f.getFileName().toString().replaceAll("\\.xml$", "");
                navAliases.add(base);
                // The qualifier suffix is kept, so "navigation-land/main.xml" becomes
                // "xml-land/main__navigation.xml". Only one alias per graph name is written, in
                // unqualified values.
                t = dst.resolve("xml" + dirName.substring("navigation".length())).resolve(base + "__navigation.xml");
                st.navGraphs++;
            }
            Files.createDirectories(t.getParent());
            String fn = f.getFileName().toString();
            // Non-XML files such as images and fonts are copied byte for byte.
            if (!fn.endsWith(".xml")) { Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING); continue; }
            String txt = Files.readString(f);
            boolean values = isValuesDir(f.getParent());
            // A cheap text scan decides whether parsing is needed; otherwise the file is copied
            // unchanged, which keeps its formatting. Values files parse when they might hold ids,
            // percent dimens, macros or framework attrs. Other files parse only when some
            // attribute value starts with "@id/". Any file referencing a macro parses.
            boolean needs = txt.contains("@macro/") || (values && (txt.contains("<id ") || txt.contains("%</dimen>") || txt.contains("<macro") || txt.contains("name=\"android:")))
                    || (!values && txt.contains("\"@id/"));
            if (!needs) { Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING); continue; }
            Document d = db().parse(f.toFile());
            Element root = d.getDocumentElement();
            // Macros are expanded first in every parsed file, values or not, so the tag rewrites
            // below see final values.
            expandMacrosInNode(root, macros, st);
            if (values) {
                // <macro> -> removed ; <id name=x/> -> <item type="id" name=x/>
                for (Element e : children(root)) {
                    if (e.getTagName().equals("macro")) { root.removeChild(e); continue; }
                    if (e.getTagName().equals("id")) {
                        Element item = d.createElement("item");
                        item.setAttribute("type", "id");
                        // The replacement keeps only the name; any other attributes or content of
                        // the <id> element are dropped.
                        item.setAttribute("name", e.getAttribute("name"));
                        root.replaceChild(item, e);
                        st.ids++;
                        continue;
                    }
                    // Only text ending exactly in "%" is converted. "30%" is turned into a
                    // fraction item, while a value like "50%p" is left as a dimen.
                    if (e.getTagName().equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                        // AAPT2 takes a fraction in <dimen>; AAPT1 says "Fraction types not allowed"
                        Element item = d.createElement("item");
                        item.setAttribute("type", "dimen");
                        item.setAttribute("format", "fraction");
                        item.setAttribute("name", e.getAttribute("name"));
                        item.setTextContent(e.getTextContent().trim());
                        root.replaceChild(item, e);
                        st.fractions++;
                        continue;
                    }
                    if (e.getTagName().equals("declare-styleable")) {
                        for (Element a : children(e)) {
                            // A framework attr inside a styleable loses its format and any enum or
                            // flag children, so it only refers to the existing android attr.
                            // App-defined attrs keep everything.
                            if (a.getTagName().equals("attr") && a.getAttribute("name").startsWith("android:")
                                    && (a.hasAttribute("format") || a.hasChildNodes())) {
                                a.removeAttribute("format");
                                while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
                                st.attrFormats++;
                            }
                        }
                    }
                }
                writeXml(d, t);
            } else {
                // Layouts, menus and other non-values files only get the @id/ to @+id/ rewrite,
                // after macro expansion.
                forwardIds(root, st);
                writeXml(d, t);
            }
        }
        // One alias file per tree declares every navigation graph found under any navigation
        // qualifier.
        if (!navAliases.isEmpty()) {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String n : navAliases) sb.append("    <item type=\"navigation\" name=\"").append(n).append("\">@xml/").append(n).append("__navigation</item>\n");
            sb.append("</resources>\n");
            Files.createDirectories(dst.resolve("values"));
            Files.writeString(dst.resolve("values/aapt1_navigation_aliases.xml"), sb.toString());
        }
    }

    /** AAPT2 accepts @id/x before any @+id/x; AAPT1 does not: make every layout-style @id/x an @+id/x. */
    static void forwardIds(Element e, Stats st) {
        NamedNodeMap at = e.getAttributes();
        for (int i = 0; i < at.getLength(); i++) {
            Attr a = (Attr) at.item(i);
            if (a.getValue().startsWith("@id/")) { a.setValue("@+id/" + a.getValue().substring(4)); st.fwdIds++; }
        }
        for (Element c : children(e)) forwardIds(c, st);
    }

    /**
     * Returns only element children, as a new list, so callers may change the parent while they
     * loop.
     */
    static List<Element> children(Element e) {
        List<Element> r = new ArrayList<>();
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) r.add((Element) c);
        return r;
    }

    // ------------------------------------------------------------------ attr type id (AAPT1: "First type is not attr!")
    static int typeSwap; // (a << 8) | b : type ids swapped for aapt, 0 = none

    /** Declares pinned ids in values; if public.xml pins attr to a type id T != 0x01, rewrites public.xml with T and 0x01 swapped. */
    static int preparePublicXml(Path res) throws Exception {
        List<Path> pubs;
        try (Stream<Path> s = Files.walk(res)) { pubs = s.filter(x -> x.getFileName().toString().equals("public.xml") && isValuesDir(x.getParent())).collect(Collectors.toList()); }
        int attrType = -1;
        for (Path f : pubs) for (Element e : children(db().parse(f.toFile()).getDocumentElement()))
            if (e.getTagName().equals("public") && e.getAttribute("type").equals("attr") && !e.getAttribute("id").isEmpty())
                attrType = (Integer.decode(e.getAttribute("id")) >>> 16) & 0xff;
        // AAPT1 checks public.xml before it collects the @+id/ of layouts: declare pinned ids in values
        Set<String> declaredIds = new HashSet<>(), pinnedIds = new TreeSet<>();
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml") && isValuesDir(x.getParent())).collect(Collectors.toList()))
                for (Element e : children(db().parse(f.toFile()).getDocumentElement())) {
                    if (e.getTagName().equals("item") && e.getAttribute("type").equals("id")) declaredIds.add(e.getAttribute("name"));
                    if (e.getTagName().equals("public") && e.getAttribute("type").equals("id")) pinnedIds.add(e.getAttribute("name"));
                }
        }
        pinnedIds.removeAll(declaredIds);
        if (!pinnedIds.isEmpty()) {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String n : pinnedIds) sb.append("    <item type=\"id\" name=\"").append(n).append("\"/>\n");
            Files.createDirectories(res.resolve("values"));
            Files.writeString(res.resolve("values/aapt1_public_ids.xml"), sb.append("</resources>\n").toString());
        }
        // No attr entry (-1) or attr already at 0x01 means no swap, and the function returns 0 so
        // main skips the post-link remap.
        if (attrType <= 1) return 0;
        for (Path f : pubs) {
            Document d = db().parse(f.toFile());
            for (Element e : children(d.getDocumentElement())) {
                if (!e.getTagName().equals("public") || e.getAttribute("id").isEmpty()) continue;
                int id = Integer.decode(e.getAttribute("id"));
                // Every pinned app id is swapped between the attr type and 0x01, not just attrs.
                // An attr at 0x7f030005 becomes 0x7f010005, and whatever was pinned at 0x7f010002
                // moves to 0x7f030002.
                int nid = remapId(id, attrType, 1);
                if (nid != id) e.setAttribute("id", String.format("0x%08x", nid));
            }
            writeXml(d, f);
        }
        return (attrType << 8) | 1;
    }

    /**
     * Only app package ids, those with top byte 0x7f, are touched. The mask keeps the package and
     * entry bytes and replaces the type byte. Applying it twice with the same a and b restores the
     * value.
     */
    static int remapId(int v, int a, int b) {
        if ((v >>> 24) != 0x7f) return v;
        int t = (v >>> 16) & 0xff;
        if (t == a) return (v & 0xff00ffff) | (b << 16);
        if (t == b) return (v & 0xff00ffff) | (a << 16);
        return v;
    }

    static void remapText(Path f, int a, int b) throws IOException {
        if (!Files.exists(f)) return;
        // Only literals written as 0x7f followed by six lowercase hex digits are matched, and each
        // is rewritten as a lowercase eight-digit hex literal.
        Matcher m = Pattern.compile("0x7f([0-9a-f]{2})([0-9a-f]{4})").matcher(Files.readString(f));
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, String.format("0x%08x", remapId((int) Long.parseLong("7f" + m.group(1) + m.group(2), 16), a, b)));
        m.appendTail(sb);
        Files.writeString(f, sb.toString());
    }

    /** Rewrites every 0x7f resource id of type a into type b and vice versa inside a compiled resource apk. */
    static void remapApk(Path apk, int a, int b) throws IOException {
        // The new archive is built in a sibling .tmp file and then moved over the original, so
        // entries are read from the old file while the new one is written.
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile zf = new ZipFile(apk.toFile()); ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(Files.newOutputStream(tmp)))) {
            for (Enumeration<? extends ZipEntry> en = zf.entries(); en.hasMoreElements(); ) {
                ZipEntry e = en.nextElement();
                byte[] data;
                try (InputStream in = zf.getInputStream(e)) { data = in.readAllBytes(); }
                // wrap shares the array, so the in-place edits through bb change the very bytes
                // written to the new entry below.
                java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) remapTable(bb, a, b);
                else if (data.length >= 8 && bb.getShort(0) == 0x0003 && e.getName().endsWith(".xml")) remapXml(bb, 0, a, b);
                ZipEntry ne = new ZipEntry(e.getName());
                ne.setMethod(e.getMethod());
                // ZipOutputStream needs size, compressed size and CRC before a STORED entry is
                // written. DEFLATED entries are compressed again and get these computed.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32(); crc.update(data);
                    ne.setSize(data.length); ne.setCompressedSize(data.length); ne.setCrc(crc.getValue());
                }
                zos.putNextEntry(ne);
                zos.write(data);
                zos.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Only the four dataType codes checked here carry resource ids and have their data swapped.
     * Plain integers, colors and strings keep their bits even if they look like an app id.
     */
    static void remapValue(java.nio.ByteBuffer bb, int off, int a, int b) {
        // Res_value: uint16 size, uint8 res0, uint8 dataType, uint32 data
        int type = bb.get(off + 3) & 0xff;
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) bb.putInt(off + 4, remapId(bb.getInt(off + 4), a, b));
    }

    static void remapTable(java.nio.ByteBuffer bb, int a, int b) {
        // Top-level chunks start right after the table header. Each chunk's size field advances
        // the walk, and only the package chunk with id 0x7f is edited, so framework packages are
        // left untouched.
        int headerSize = bb.getShort(2) & 0xffff, size = bb.getInt(4);
        for (int p = headerSize; p < size; ) {
            int ctype = bb.getShort(p) & 0xffff, csize = bb.getInt(p + 4);
            if (ctype == 0x0200 && bb.getInt(p + 8) == 0x7f) remapPackage(bb, p, a, b);
            p += csize;
        }
    }

    static void remapPackage(java.nio.ByteBuffer bb, int pkg, int a, int b) {
        int hsz = bb.getShort(pkg + 2) & 0xffff, size = bb.getInt(pkg + 4);
        // type string pool: swap the names at index a-1 and b-1 (entry i is the name of type id i+1)
        int typeStrings = pkg + bb.getInt(pkg + 8 + 4 + 256);
        int count = bb.getInt(typeStrings + 8);
        int flags = bb.getInt(typeStrings + 16);
        int idx = typeStrings + (bb.getShort(typeStrings + 2) & 0xffff);
        // Names are swapped only when the pool has entries for both type ids. Swapping offsets,
        // not strings, keeps each type's name with its new id, and the sorted flag is cleared
        // because the order changed.
        if (a - 1 < count && b - 1 < count) {
            int oa = bb.getInt(idx + 4 * (a - 1)), ob = bb.getInt(idx + 4 * (b - 1));
            bb.putInt(idx + 4 * (a - 1), ob); bb.putInt(idx + 4 * (b - 1), oa);
            bb.putInt(typeStrings + 16, flags & ~1); // no longer sorted
        }
        for (int p = pkg + hsz; p < pkg + size; ) {
            int ctype = bb.getShort(p) & 0xffff, chs = bb.getShort(p + 2) & 0xffff, csize = bb.getInt(p + 4);
            // Both the type-spec and type chunks carry the type id in their byte at offset 8. That
            // byte is swapped, so the entries move to the other type without being copied.
            if (ctype == 0x0202 || ctype == 0x0201) {
                int id = bb.get(p + 8) & 0xff;
                if (id == a) bb.put(p + 8, (byte) b); else if (id == b) bb.put(p + 8, (byte) a);
            }
            if (ctype == 0x0201) {
                // Sparse type chunks list (uint16 index, uint16 offset/4) pairs. Dense ones list
                // uint32 offsets, where -1 marks an absent entry.
                boolean sparse = (bb.get(p + 9) & 0x01) != 0;
                int entryCount = bb.getInt(p + 12), entriesStart = bb.getInt(p + 16);
                for (int i = 0; i < entryCount; i++) {
                    int eo;
                    if (sparse) { eo = (bb.getShort(p + chs + 4 * i + 2) & 0xffff) * 4; }
                    else { eo = bb.getInt(p + chs + 4 * i); if (eo == -1) continue; }
                    int e = p + entriesStart + eo;
                    int esz = bb.getShort(e) & 0xffff, eflags = bb.getShort(e + 2) & 0xffff;
                    // Entry flag bit 0 marks a map entry, as used for styles and attrs. A plain
                    // entry has one Res_value right after its header, which is all that needs
                    // remapping.
                    if ((eflags & 0x0001) == 0) { remapValue(bb, e + esz, a, b); continue; }
                    bb.putInt(e + 8, remapId(bb.getInt(e + 8), a, b)); // parent
                    int n = bb.getInt(e + 12);
                    // A map entry has its parent id at +8 and a map count at +12, followed by
                    // 12-byte maps: a 4-byte name id, then a Res_value. Both the name id and the
                    // value are remapped.
                    for (int k = 0, m = e + esz; k < n; k++, m += 12) {
                        bb.putInt(m, remapId(bb.getInt(m), a, b)); // map name (attr id / enum id)
                        remapValue(bb, m + 4, a, b);
                    }
                }
            }
            p += csize;
        }
    }

    static void remapXml(java.nio.ByteBuffer bb, int start, int a, int b) {
        int hsz = bb.getShort(start + 2) & 0xffff, size = bb.getInt(start + 4);
        // Chunks inside the XML are walked by their own sizes, and only three kinds are edited.
        for (int p = start + hsz; p < start + size; ) {
            int ctype = bb.getShort(p) & 0xffff, chs = bb.getShort(p + 2) & 0xffff, csize = bb.getInt(p + 4);
            if (ctype == 0x0180) {
                // The resource-map chunk body is an array of 32-bit attribute ids parallel to the
                // string pool. Every one is remapped so attribute names keep pointing at the right
                // attr.
                for (int q = p + chs; q < p + csize; q += 4) bb.putInt(q, remapId(bb.getInt(q), a, b));
            } else if (ctype == 0x0102) {
                int ext = p + chs;
                // A start element's attributes begin at attrStart after its extension header, each
                // attrSize bytes long. The typed value sits 12 bytes in, after the namespace, name
                // and raw-value indexes.
                int attrStart = bb.getShort(ext + 8) & 0xffff, attrSize = bb.getShort(ext + 10) & 0xffff, attrCount = bb.getShort(ext + 12) & 0xffff;
                for (int k = 0; k < attrCount; k++) remapValue(bb, ext + attrStart + k * attrSize + 12, a, b);
            } else if (ctype == 0x0104) {
                // A CDATA chunk holds a 4-byte string index followed by its typed value.
                remapValue(bb, p + chs + 4, a, b);
            }
            p += csize;
        }
    }

    // ------------------------------------------------------------------ framework extension
    static Path buildFrameworkExtension(String aapt, Path framework, Path androidAll, Path dir) throws Exception {
        // names already in framework-res.apk
        Process pr = new ProcessBuilder(aapt, "dump", "resources", framework.toString()).redirectErrorStream(true).start();
        // The dump lists every framework resource, and the regex turns a line such as "spec
        // resource 0x01010000 android:attr/theme:" into the key "attr/theme".
        Set<String> have = new HashSet<>();
        Pattern sp = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\S+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(pr.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) { Matcher m = sp.matcher(line); if (m.find()) have.add(m.group(1) + "/" + m.group(2)); }
        }
        // The output is read to the end before waiting, so aapt cannot block on a full pipe.
        pr.waitFor();
        StringBuilder values = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        int n = 0;
        // Only lStar gets an explicit format. Every other added attr is declared with no format at
        // all.
        Map<String, String> attrFormats = Map.of("lStar", "float");
        // A null parent keeps android.R from being resolved anywhere but the android-all jar.
        // Loading without initialising and reading the static ints with getInt(null) is enough to
        // get each id.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "color")) {
                Class<?> c = Class.forName("android.R$" + type, false, cl);
                for (java.lang.reflect.Field fd : c.getFields()) {
                    // Only int fields are resource ids; any other field type is skipped.
                    if (fd.getType() != int.class) continue;
                    String name = fd.getName();
                    if (have.contains(type + "/" + name)) continue;
                    int id = fd.getInt(null);
                    // only ids in the framework's own type (attr 0x01, color 0x06): aapt1 allows one type id per type,
                    // and newer SDKs put some finalized attrs into extra types (e.g. 0x01b7xxxx)
                    if ((id >>> 24) != 0x01 || ((id >>> 16) & 0xff) != (type.equals("attr") ? 0x01 : 0x06)) continue;
                    if (type.equals("attr")) {
                        String fmt = attrFormats.get(name);
                        values.append("  <attr name=\"").append(name).append('"').append(fmt != null ? " format=\"" + fmt + "\"" : "").append("/>\n");
                    } else {
                        // A color must have a value to be defined, so every added color gets the
                        // fully transparent #00000000.
                        values.append("  <color name=\"").append(name).append("\">#00000000</color>\n");
                    }
                    // public.xml gives each added resource the exact id from android-all, so
                    // references compiled against the extension resolve to the real framework ids.
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
                    n++;
                }
            }
        }
        values.append("</resources>\n");
        pub.append("</resources>\n");
        // When framework-res.apk already has everything, nothing is written, and null tells main
        // to add no second -I.
        if (n == 0) return null;
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/values.xml"), values);
        Files.writeString(dir.resolve("res/values/public.xml"), pub);
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<manifest xmlns:android=\"" + ANDROID_NS + "\" package=\"android\"/>\n");
        Path apk = dir.resolve("android-ext.apk");
        // -x makes aapt build with package id 0x01 instead of 0x7f, which the 0x01xxxxxx ids in
        // public.xml require.
        run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(), "-S", dir.resolve("res").toString(),
                "-F", apk.toString()), "aapt package (framework extension)");
        if (verbose) System.out.println("[android-prep] framework extension: " + n + " resources");
        return apk;
    }

    // ------------------------------------------------------------------ manifest merge (simple union)
    static void mergeManifest(Path appManifest, List<Lib> libs, String pkg, Path out) throws Exception {
        Document d = db().parse(appManifest.toFile());
        Element root = d.getDocumentElement();
        // An explicit package in the app manifest wins over --package.
        if (!root.hasAttribute("package")) root.setAttribute("package", pkg);
        Element app = first(root, "application");
        Set<String> removed = new HashSet<>();
        Map<String, Element> present = new HashMap<>();
        Set<String> replaced = new HashSet<>();
        if (app != null) for (Element c : children(app)) {
            // For example, <activity android:name=".Main"> in package com.x gets the key
            // "activity|com.x.Main".
            String key = c.getTagName() + "|" + resolveName(c.getAttributeNS(ANDROID_NS, "name"), pkg);
            String node = c.getAttributeNS(TOOLS_NS, "node");
            // An app element marked tools:node="remove" is dropped from the output, and its key
            // blocks any library element with the same key. A "replace" element is kept and blocks
            // the library version.
            if ("remove".equals(node)) { removed.add(key); app.removeChild(c); continue; }
            if ("replace".equals(node)) replaced.add(key);
            present.put(key, c);
        }
        Set<String> perms = new HashSet<>();
        // startsWith also catches uses-permission-sdk-23, so both tags share one set of names.
        for (Element c : children(root)) if (c.getTagName().startsWith("uses-permission")) perms.add(c.getAttributeNS(ANDROID_NS, "name"));
        for (Lib l : libs) {
            if (l.manifest == null || !Files.exists(l.manifest)) continue;
            // Only ${applicationId} is substituted, and as plain text before parsing; other
            // placeholders stay as written.
            String txt = Files.readString(l.manifest).replace("${applicationId}", pkg);
            Document ld = db().parse(new ByteArrayInputStream(txt.getBytes(StandardCharsets.UTF_8)));
            Element lroot = ld.getDocumentElement();
            String lpkg = lroot.getAttribute("package");
            for (Element c : children(lroot)) {
                if (c.getTagName().equals("uses-permission") || c.getTagName().equals("uses-permission-sdk-23")) {
                    String n = c.getAttributeNS(ANDROID_NS, "name");
                    // New permissions go just before <application>. If the app has none, a null
                    // reference node makes insertBefore append at the end of the root.
                    if (perms.add(n)) root.insertBefore(d.importNode(c, true), app);
                }
            }
            Element lapp = first(lroot, "application");
            // Components are merged only when both manifests have an <application>. Permissions
            // above are merged either way.
            if (lapp == null || app == null) continue;
            for (Element c : children(lapp)) {
                // Library names resolve against the library's own package, so ".Foo" in com.lib
                // becomes "com.lib.Foo".
                String name = resolveName(c.getAttributeNS(ANDROID_NS, "name"), lpkg);
                String key = c.getTagName() + "|" + name;
                if (removed.contains(key) || replaced.contains(key)) continue;
                Element have = present.get(key);
                if (have != null) {
                    // same component declared twice (e.g. androidx.startup's InitializationProvider, Firebase's
                    // ComponentDiscoveryService): keep the first, add the <meta-data> it lacks
                    Set<String> metas = new HashSet<>();
                    // The first declaration wins. Only meta-data whose name it lacks is copied in,
                    // so a name already present, including an app meta-data marked for removal, is
                    // never duplicated.
                    for (Element m : children(have)) if (m.getTagName().equals("meta-data")) metas.add(m.getAttributeNS(ANDROID_NS, "name"));
                    for (Element m : children(c)) {
                        if (!m.getTagName().equals("meta-data")) continue;
                        String mk = key + "|meta|" + m.getAttributeNS(ANDROID_NS, "name");
                        if (removed.contains(mk) || !metas.add(m.getAttributeNS(ANDROID_NS, "name"))) continue;
                        Element imp = (Element) d.importNode(m, true);
                        stripTools(imp);
                        have.appendChild(imp);
                    }
                    continue;
                }
                Element imp = (Element) d.importNode(c, true);
                // The imported copy gets the absolute name, so it does not resolve against the app
                // package once it lives in the app manifest.
                if (!name.isEmpty()) imp.setAttributeNS(ANDROID_NS, "android:name", name);
                stripTools(imp);
                app.appendChild(imp);
                // The imported element is registered so a later library declaring the same
                // component merges into it.
                present.put(key, imp);
            }
        }
        // <meta-data tools:node="remove"> inside an app-declared component disables a library's entry (e.g. one initializer)
        for (Map.Entry<String, Element> e : present.entrySet()) {
            for (Element m : children(e.getValue())) {
                // All meta-data children with the marked name are removed, the marker included,
                // because it matches its own name. This leaves no tools:node attribute behind.
                if (m.getTagName().equals("meta-data") && "remove".equals(m.getAttributeNS(TOOLS_NS, "node"))) {
                    String mname = m.getAttributeNS(ANDROID_NS, "name");
                    for (Element x : children(e.getValue())) if (x.getTagName().equals("meta-data") && mname.equals(x.getAttributeNS(ANDROID_NS, "name"))) e.getValue().removeChild(x);
                }
            }
        }
        // Removes every tools: attribute and the xmlns:tools declaration from the whole merged
        // document, including "replace" markers on app elements.
        stripTools(root);
        writeXml(d, out);
    }

    static void stripTools(Element e) {
        NamedNodeMap at = e.getAttributes();
        // Walks backwards because removing an attribute shrinks the live NamedNodeMap.
        for (int i = at.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) at.item(i);
            // Namespaced tools attributes are matched by URI, and the xmlns declaration is matched
            // by its value, so a prefix other than "tools" is handled too.
            if (TOOLS_NS.equals(a.getNamespaceURI()) || (TOOLS_NS.equals(a.getValue()) && a.getName().startsWith("xmlns:"))) e.removeAttributeNode(a);
        }
        for (Element c : children(e)) stripTools(c);
    }

    static String resolveName(String n, String pkg) {
        // A missing android:name reads as "", which maps to an empty key part. ".Foo" and "Foo"
        // both become "pkg.Foo", while "a.b.Foo" is kept as is.
        if (n == null || n.isEmpty()) return "";
        if (n.startsWith(".")) return pkg + n;
        if (!n.contains(".")) return pkg + "." + n;
        return n;
    }

    /**
     * Returns the first direct child element with that tag, or null when there is none.
     */
    static Element first(Element e, String tag) { for (Element c : children(e)) if (c.getTagName().equals(tag)) return c; return null; }

    // ------------------------------------------------------------------ process
    static void run(List<String> cmd, String what) throws Exception {
        if (verbose) System.out.println("[android-prep] " + String.join(" ", cmd));
        // stdout and stderr are merged. Output is buffered and printed with an [aapt] prefix only
        // after the process ends, minus the filtered lines.
        Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        List<String> lines = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(pr.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                // aapt warns once per lookup when two -I packages share id 0x01; harmless noise
                if (line.contains("ResTable_typeSpec entry count inconsistent") || line.contains("is beyond type entryCount")
                        || line.matches(".*Package not found for resource #0101[0-9a-f]{4}.*") || line.matches(".*Entry identifier 0x[0-9a-f]+ is larger than entry count.*")
                        || line.isBlank()) continue;
                lines.add(line);
            }
        }
        int rc = pr.waitFor();
        for (String l : lines) System.out.println("[aapt] " + l);
        // A nonzero exit ends the whole run through fail, after the output has been printed.
        if (rc != 0) fail(what + " failed with exit code " + rc);
    }
}

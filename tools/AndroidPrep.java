/*
 * Turns the listed AAR files into unpacked classes, filtered resource folders and generated Java
 * sources for a build that compiles and tests the app with plain javac and Robolectric. main()
 * loads the framework's resource names first and then walks the AAR list twice: the first pass
 * unpacks classes and assets and collects every macro, and the second filters and copies each
 * library's res, so a macro defined in any archive is known before the first file is filtered.
 * filter() reads the shared fwNames and macros and fills compatAttrs and log, which main writes
 * out only after both passes. Once aapt has built the resource apk and the app's R.txt, every
 * library R class takes its values from that R.txt, and then the ViewBinding sources and the
 * Robolectric config are written.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step that stands in for AGP's resource pipeline (run with: java tools/AndroidPrep.java ...).
 *
 * For every AAR listed in target/android/aars.txt (written by maven-dependency-plugin:build-classpath):
 *   - classes.jar and libs/*.jar are unpacked into target/classes (so javac, kotlinc and surefire see them),
 *   - res/ is copied into target/android/res/NAME with a filter that makes it compile with Debian's aapt v1
 *     against Debian's framework-res.apk (API 29): see filter() below,
 *   - assets/ are merged into target/android/assets.
 * Then aapt compiles src/main/res + all library res into target/android/resources.ap_, writes the app R.java
 * and R.txt; every library package then gets an R.java with the symbols of its own R.txt and the app's ids
 * (like AGP does). Finally it writes com/android/tools/test_config.properties for Robolectric.
 *
 * args: BASEDIR BUILDDIR APP_PACKAGE [EXTRA_FULL_R_PACKAGES(colon separated)]
 * env:  ANDROID_FRAMEWORK_RES (default /usr/share/android-framework-res/framework-res.apk), AAPT (default aapt)
 */
public class AndroidPrep {
    /**
     * Set once at the start of main; every helper resolves its paths against these, so they must
     * be set before any helper runs.
     */
    static Path base, build, out;
    /**
     * Filled only by loadFramework; while it is empty, every android: reference and attribute
     * would count as unknown to filter and firstUnknownRef.
     */
    static Set<String> fwNames = new HashSet<>();      // "attr/lStar", "color/system_neutral1_900", ...
    /**
     * A fixed number, not read from the framework apk; copyRes compares it with the -vNN qualifier
     * of each resource folder.
     */
    static int fwApi = 29;
    /**
     * Attribute name to format, filled by filter as it renames styleable attrs; a TreeMap, so
     * compat_attrs.xml and the summary list them in name order.
     */
    static final Map<String, String> compatAttrs = new TreeMap<>();
    /**
     * Written to prep.log twice: once before aapt runs, so it exists even when aapt fails, and
     * again at the end with the R-class messages.
     */
    static final List<String> log = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        long t0 = System.currentTimeMillis();
        base = Paths.get(args[0]).toAbsolutePath();
        build = Paths.get(args[1]).toAbsolutePath();
        String appPackage = args[2];
        // Colon-separated packages that aapt gets through --extra-packages; the library R loop
        // skips them, because aapt already writes their full R class.
        String extraFull = args.length > 3 ? args[3].trim() : "";
        out = build.resolve("android");
        Path fw = Paths.get(Optional.ofNullable(System.getenv("ANDROID_FRAMEWORK_RES"))
                .orElse("/usr/share/android-framework-res/framework-res.apk"));
        String aapt = Optional.ofNullable(System.getenv("AAPT")).orElse("aapt");
        if (!Files.exists(fw)) die("missing " + fw + ": apt-get install aapt android-framework-res");

        Path classes = build.resolve("classes");
        Files.createDirectories(classes);
        Path resRoot = out.resolve("res"), assets = out.resolve("assets"), rDir = build.resolve("generated-sources/android-r");
        // Resource copies, merged assets and generated sources are rebuilt on every run, while the
        // unpacked AAR folders are kept and reused through their stamp file.
        deleteTree(resRoot); deleteTree(assets); deleteTree(rDir);
        Files.createDirectories(assets);
        Files.createDirectories(rDir);

        prepareSources();
        loadFramework(aapt, fw);

        // Splits on the path separator or on line breaks, so "a.aar:b.aar\n" gives [a.aar, b.aar];
        // blanks are dropped and duplicates removed, so no AAR is handled twice.
        List<String> aars = Arrays.stream(Files.readString(out.resolve("aars.txt")).split("[" + File.pathSeparator + "\\r\\n]+"))
                .map(String::trim).filter(s -> !s.isEmpty()).distinct().collect(Collectors.toList());
        List<String> resArgs = new ArrayList<>();
        Map<String, List<Path>> libRTxt = new LinkedHashMap<>(); // package -> R.txt files
        int filteredFiles = 0;
        for (String aar : aars) {
            Path aarPath = Paths.get(aar);
            String name = aarPath.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = out.resolve("aar").resolve(name);
            Path stamp = dir.resolve(".unpacked");
            // Unpacks again only when the stamp is missing or older than the archive, e.g. archive
            // modified at 2000 ms and stamp at 1500 ms; the stamp is written last, so an
            // interrupted unzip is redone.
            if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).toMillis() < Files.getLastModifiedTime(aarPath).toMillis()) {
                deleteTree(dir);
                unzip(aarPath, dir, null);
                Files.writeString(stamp, aar);
            }
            // classes
            if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classes, AndroidPrep::keepClassEntry);
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    for (Path j : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(j, classes, AndroidPrep::keepClassEntry);
                }
            // assets
            if (Files.isDirectory(dir.resolve("assets"))) copyTree(dir.resolve("assets"), assets, false);
            // Macros are gathered in this first pass so that the second pass can expand a macro in
            // any file, even one defined in an AAR listed later.
            collectMacros(dir.resolve("res"));
        }
        for (String aar : aars) {
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = out.resolve("aar").resolve(name);
            // res
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            Path res = dir.resolve("res");
            // A res folder with no regular file inside gets no copy and no -S argument.
            if (Files.isDirectory(res) && hasFiles(res)) {
                Path dst = resRoot.resolve(name);
                filteredFiles += copyRes(res, dst);
                resArgs.add("-S"); resArgs.add(dst.toString());
            }
            Path rtxt = dir.resolve("R.txt");
            // Several AARs with the same package add their R.txt files to one list, and their
            // symbols end up in one R class.
            if (pkg != null && Files.exists(rtxt) && Files.size(rtxt) > 0)
                libRTxt.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rtxt);
        }
        // compat attrs (android:X unknown to the API-29 framework, renamed to android_X)
        Path compat = resRoot.resolve("_compat/values");
        Files.createDirectories(compat);
        StringBuilder cx = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, String> e : compatAttrs.entrySet())
            cx.append("  <attr name=\"android_").append(e.getKey()).append("\" format=\"").append(e.getValue()).append("\"/>\n");
        cx.append("</resources>\n");
        Files.writeString(compat.resolve("compat_attrs.xml"), cx.toString());
        resArgs.add("-S"); resArgs.add(resRoot.resolve("_compat").toString());

        // app assets
        Path appAssets = base.resolve("src/main/assets");
        // With overwrite on, app assets replace library assets of the same relative path.
        if (Files.isDirectory(appAssets)) copyTree(appAssets, assets, true);

        Files.write(out.resolve("prep.log"), log);
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");
        // -m with -J writes the app's R.java into rDir, --output-text-symbols writes R.txt into
        // out, and -F writes the resource apk that Robolectric loads.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", fw.toString(),
                "-A", assets.toString(),
                "-m", "-J", rDir.toString(), "--output-text-symbols", out.toString(),
                "-F", out.resolve("resources.ap_").toString()));
        if (!extraFull.isEmpty()) { cmd.add("--extra-packages"); cmd.add(extraFull); }
        // aapt takes the first match across its -S folders from left to right, so the app's res
        // goes ahead of library and compat res and its resources win over library ones of the same
        // name.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        cmd.addAll(resArgs);
        // The command is saved with backslash line continuations so it can be rerun by hand from a
        // shell.
        Files.write(out.resolve("aapt-command.txt"), List.of(String.join(" \\\n  ", cmd)));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out.resolve("aapt.log").toFile()).start();
        int rc = p.waitFor();
        if (rc != 0) {
            List<String> l = Files.readAllLines(out.resolve("aapt.log"));
            // "rror" matches both "Error" and "error"; at most the first 60 such lines are echoed
            // before the run exits.
            l.stream().filter(s -> s.contains("rror")).limit(60).forEach(System.err::println);
            die("aapt failed (rc=" + rc + "), see " + out.resolve("aapt.log") + " and aapt-command.txt");
        }

        // library R classes: symbols of each library's R.txt, ids of the app's R.txt
        Map<String, String> appSymbols = readRTxt(out.resolve("R.txt"));
        int missing = 0;
        for (Map.Entry<String, List<Path>> e : libRTxt.entrySet()) {
            String pkg = e.getKey();
            // The app package and the extra packages already got a full R from aapt, so writing
            // another would define the same class twice.
            if (pkg.equals(appPackage) || Arrays.asList(extraFull.split(":")).contains(pkg)) continue;
            Map<String, TreeMap<String, String>> byType = new TreeMap<>();
            for (Path rt : e.getValue())
                for (String line : Files.readAllLines(rt)) {
                    // A line like "int id btn_ok 0x…" splits into at most four fields, so an int[]
                    // value with its spaces stays whole; only type, class and name are used here,
                    // and the value comes from the app's R.txt.
                    String[] f = line.trim().split("\\s+", 4);
                    if (f.length < 3) continue;
                    String key = f[0] + " " + f[1] + " " + f[2];
                    String v = appSymbols.get(key);
                    // Symbols whose resource the filter dropped, e.g. from a values-v34 file, are
                    // left out of the library R; only the first 20 are logged, the total is logged
                    // after the loop.
                    if (v == null) { missing++; if (missing <= 20) log.add("R symbol not in app R.txt (dropped): " + pkg + " " + key); continue; }
                    // Grouped as class to name to "type<TAB>value"; the TreeMaps give a sorted,
                    // stable R.java, and a name found in two R.txt files is written once.
                    byType.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], f[0] + "\t" + v);
                }
            StringBuilder sb = new StringBuilder("/* generated by tools/AndroidPrep.java */\npackage " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
            for (Map.Entry<String, TreeMap<String, String>> t : byType.entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n");
                for (Map.Entry<String, String> s : t.getValue().entrySet()) {
                    String[] tv = s.getValue().split("\t", 2);
                    String v = tv[1].trim();
                    // Strips the outer braces and whitespace and wraps again, so "{ 0x1, 0x2 }"
                    // and "{0x1,0x2}" both give a valid Java array initializer; an empty "{ }"
                    // gives "{  }".
                    if (tv[0].equals("int[]")) v = "{ " + v.replaceAll("^\\{\\s*|\\s*}$", "") + " }";
                    sb.append("    public static final ").append(tv[0]).append(' ').append(s.getKey()).append(" = ").append(v).append(";\n");
                }
                sb.append("  }\n");
            }
            sb.append("}\n");
            Path f = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }
        if (missing > 0) log.add(missing + " library R symbols had no resource after filtering (dropped)");

        // Runs after aapt, but only reads the layout files; the generated classes refer to
        // R.layout and R.id of the app's R.
        writeViewBindings(appRes.resolve("layout"), rDir, appPackage);

        // Robolectric: binary resources from the aapt-built apk
        Path tc = build.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(tc.getParent());
        Files.writeString(tc, "# generated by tools/AndroidPrep.java (what AGP writes for unit tests)\n"
                + "android_merged_manifest=" + manifest + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + out.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + appPackage + "\n");
        // Written again because lines were added after aapt ran.
        Files.write(out.resolve("prep.log"), log);
        System.out.println("[android-prep] " + aars.size() + " AARs, " + libRTxt.size() + " library R classes, "
                + compatAttrs.size() + " compat attrs " + compatAttrs.keySet() + ", " + filteredFiles + " res files changed by the filter, "
                + (System.currentTimeMillis() - t0) + " ms (details: " + out.resolve("prep.log") + ")");
    }

    // ---------------------------------------------------------------- view binding
    static final Pattern TAG = Pattern.compile("<([A-Za-z][\\w.]*)((?:[^>\"]|\"[^\"]*\")*)>", Pattern.DOTALL);
    static final Pattern ID = Pattern.compile("android:id=\"@\\+?id/(\\w+)\"");
    /**
     * The leading whitespace keeps attributes such as tools:layout from matching, so only an
     * include's own layout attribute counts.
     */
    static final Pattern LAYOUT = Pattern.compile("\\slayout=\"@layout/(\\w+)\"");

    /**
     * Drops every underscore and upper-cases the next character: ("activity_main", true) gives
     * "ActivityMain", ("btn_ok", false) gives "btnOk", and "a__b" gives "aB".
     */
    static String camel(String s, boolean upper) {
        StringBuilder b = new StringBuilder();
        boolean up = upper;
        for (char c : s.toCharArray()) {
            if (c == '_') { up = true; continue; }
            b.append(up ? Character.toUpperCase(c) : c);
            up = false;
        }
        return b.toString();
    }

    /**
     * A qualified tag is taken as a class name; a few tags map to android.view or android.webkit,
     * and every other unqualified tag is taken to be in android.widget, e.g. "Button" gives
     * android.widget.Button.
     */
    static String viewClass(String tag) {
        if (tag.contains(".")) return tag;
        if (Set.of("View", "ViewStub", "SurfaceView", "TextureView").contains(tag)) return "android.view." + tag;
        if (tag.equals("WebView")) return "android.webkit.WebView";
        return "android.widget." + tag;
    }

    /** Writes a ViewBinding class for each layout (as AGP does): a field for each view with an id, inflate and bind. */
    static void writeViewBindings(Path layouts, Path rDir, String appPackage) throws IOException {
        // Only the plain layout folder is read; without it no binding class is written.
        if (!Files.isDirectory(layouts)) return;
        Path dir = rDir.resolve(appPackage.replace('.', '/')).resolve("databinding");
        Files.createDirectories(dir);
        List<Path> files;
        try (Stream<Path> s = Files.list(layouts)) { files = s.filter(f -> f.toString().endsWith(".xml")).sorted().collect(Collectors.toList()); }
        for (Path f : files) {
            // Comments are removed first, so commented-out views add no fields and an ignore flag
            // inside a comment has no effect.
            String xml = Files.readString(f).replaceAll("(?s)<!--.*?-->", "");
            if (xml.contains("tools:viewBindingIgnore=\"true\"")) continue;
            // For example "activity_main.xml" gives the class ActivityMainBinding.
            String name = f.getFileName().toString().replace(".xml", "");
            String cls = camel(name, true) + "Binding";
            Matcher m = TAG.matcher(xml);
            String rootType = null;
            boolean merge = false;
            StringBuilder fields = new StringBuilder(), ctorParams = new StringBuilder(), ctorBody = new StringBuilder(), binds = new StringBuilder(), args = new StringBuilder();
            while (m.find()) {
                String tag = m.group(1), attrs = m.group(2);
                // These tags are not views, so they neither become the root nor get a field.
                if (tag.equals("requestFocus") || tag.equals("tag")) continue;
                // The first remaining tag is the root and fixes the type getRoot returns; merge,
                // include and fragment roots give plain View.
                if (rootType == null) {
                    merge = tag.equals("merge");
                    rootType = merge ? "android.view.View" : tag.equals("include") || tag.equals("fragment") ? "android.view.View" : viewClass(tag.equals("view") ? "View" : tag);
                }
                Matcher idm = ID.matcher(attrs);
                // Only tags with an android:id get a field, fragments never; a root with an id
                // also gets one, which findViewById finds on the root itself.
                if (!idm.find() || tag.equals("fragment")) continue;
                String id = idm.group(1), field = camel(id, false), type, bind;
                // An include's field is the included layout's binding, bound on the view found by
                // the include's id; an include without a layout attribute gets no field.
                if (tag.equals("include")) {
                    Matcher lm = LAYOUT.matcher(attrs);
                    if (!lm.find()) continue;
                    type = camel(lm.group(1), true) + "Binding";
                    bind = type + ".bind(rootView.findViewById(R.id." + id + "))";
                } else {
                    Matcher cm = Pattern.compile("\\sclass=\"([\\w.]+)\"").matcher(attrs);
                    // A lowercase view tag takes its class attribute when there is one and plain
                    // View otherwise.
                    type = viewClass(tag.equals("view") && cm.find() ? cm.group(1) : tag.equals("view") ? "View" : tag);
                    bind = "rootView.findViewById(R.id." + id + ")";
                }
                // A second tag with the same id adds no field, so the first one in the file
                // decides the field's type.
                if (fields.indexOf(" " + field + ";") >= 0) continue;
                fields.append("  public final ").append(type).append(' ').append(field).append(";\n");
                ctorParams.append(", ").append(type).append(' ').append(field);
                ctorBody.append("    this.").append(field).append(" = ").append(field).append(";\n");
                // findViewById is generic in its return type, so each local is assigned without a
                // cast to its field type.
                binds.append("    ").append(type).append(' ').append(field).append(" = ").append(bind).append(";\n");
                args.append(", ").append(field);
            }
            // A file with no element at all gives no binding class.
            if (rootType == null) continue;
            // A merge layout has no root of its own, so inflate needs the parent, attaches at once
            // and binds on the parent; other layouts inflate with the parent only for layout
            // params and add the root when asked.
            String inflate = merge
                ? "  public static " + cls + " inflate(LayoutInflater inflater, ViewGroup parent) {\n"
                  + "    inflater.inflate(R.layout." + name + ", parent);\n    return bind(parent);\n  }\n"
                : "  public static " + cls + " inflate(LayoutInflater inflater) {\n    return inflate(inflater, null, false);\n  }\n\n"
                  + "  public static " + cls + " inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {\n"
                  + "    View root = inflater.inflate(R.layout." + name + ", parent, false);\n"
                  + "    if (attachToParent) parent.addView(root);\n    return bind(root);\n  }\n";
            // bind casts the view it is given to the root type, so binding the wrong view throws
            // ClassCastException there; getRoot narrows ViewBinding's return type to that root
            // type.
            String src = "/* generated by tools/AndroidPrep.java from res/layout/" + name + ".xml */\n"
                + "package " + appPackage + ".databinding;\n\n"
                + "import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n"
                + "import androidx.viewbinding.ViewBinding;\nimport " + appPackage + ".R;\n\n"
                + "public final class " + cls + " implements ViewBinding {\n"
                + "  private final " + rootType + " rootView;\n" + fields + "\n"
                + "  private " + cls + "(" + rootType + " rootView" + ctorParams + ") {\n    this.rootView = rootView;\n" + ctorBody + "  }\n\n"
                + "  @Override\n  public " + rootType + " getRoot() {\n    return rootView;\n  }\n\n" + inflate + "\n"
                + "  public static " + cls + " bind(View rootView) {\n" + binds
                + "    return new " + cls + "((" + rootType + ") rootView" + args + ");\n  }\n}\n";
            Files.writeString(dir.resolve(cls + ".java"), src);
        }
    }

    // ---------------------------------------------------------------- sources
    /** Copies src/main/java and stubs/ into target/src-main, leaving out the files named in build-excluded.txt. */
    static void prepareSources() throws IOException {
        Path dst = build.resolve("src-main");
        // The copy is rebuilt on every run, so a source deleted or newly excluded leaves nothing
        // behind.
        deleteTree(dst);
        Set<String> excluded = new HashSet<>();
        Path list = base.resolve("build-excluded.txt");
        if (Files.exists(list))
            for (String l : Files.readAllLines(list)) {
                // '#' starts a comment; entries are paths relative to the base folder with forward
                // slashes, such as "src/main/java/a/B.java".
                l = l.replaceAll("#.*", "").trim();
                if (!l.isEmpty()) excluded.add(l);
            }
        int copied = 0;
        for (String root : List.of("src/main/java", "stubs")) {
            Path src = base.resolve(root);
            if (!Files.isDirectory(src)) continue;
            try (Stream<Path> s = Files.walk(src)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String rel = base.relativize(f).toString().replace(File.separatorChar, '/');
                    // Only .java and .kt files are copied; anything else in these trees is
                    // skipped.
                    if (excluded.contains(rel) || !(rel.endsWith(".java") || rel.endsWith(".kt"))) continue;
                    // Both roots map onto one tree, so the same relative path under src/main/java
                    // and under stubs makes Files.copy throw, since no replace option is given,
                    // and the run ends.
                    Path t = dst.resolve(src.relativize(f).toString());
                    Files.createDirectories(t.getParent());
                    Files.copy(f, t);
                    copied++;
                }
            }
        }
        System.out.println("[android-prep] " + copied + " source files, " + excluded.size() + " left out (build-excluded.txt)");
    }

    // ---------------------------------------------------------------- resources filter
    static final Pattern VERSION_QUAL = Pattern.compile("-v(\\d+)(?:-|$)");
    /**
     * Matches a self-closing attr or one with a body such as enum children, up to the first
     * closing </attr>.
     */
    static final Pattern ANDROID_ATTR_DECL = Pattern.compile("<attr\\b[^>]*?\\bname=\"android:([A-Za-z0-9_]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
    static final Pattern MACRO_DEF = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Macro name to value over all AARs; putIfAbsent keeps the first definition in AAR list order.
     */
    static final Map<String, String> macros = new HashMap<>();

    /** aapt2's <macro name="x">value</macro> (material 1.6+): remembered here, expanded where @macro/x is used */
    static void collectMacros(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            // Reads only xml files whose folder name starts with "values", such as values or
            // values-v31.
            for (Path f : s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
                String x = Files.readString(f, StandardCharsets.UTF_8);
                if (!x.contains("<macro")) continue;
                Matcher m = MACRO_DEF.matcher(x);
                while (m.find()) macros.putIfAbsent(m.group(1), m.group(2).trim());
            }
        }
    }

    static String expandMacros(String s, String where) {
        // Up to ten rounds, so a macro whose value uses another macro is resolved; an unknown
        // macro stays as written and is logged once per round, so up to ten times.
        for (int i = 0; i < 10 && s.contains("@macro/"); i++)
            s = replace(MACRO_REF, s, m -> {
                String v = macros.get(m.group(1));
                if (v == null) { log.add("unknown macro " + m.group(0) + " in " + where); return m.group(0); }
                return v;
            });
        return s;
    }

    /**
     * Matches a plain percentage or a parent percentage, e.g. "30%" or "-12.5%p", as the whole
     * value of a dimen.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    static final Pattern SHORT_ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    static final Pattern ANDROID_ITEM = Pattern.compile("<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
    /**
     * The leading whitespace is part of the match, so removing an attribute leaves no extra space;
     * xmlns:android does not match because the name must start right after whitespace.
     */
    static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)\\s*=\\s*\"[^\"]*\"");
    /**
     * The backreference makes the element end at its own closing tag; self-closing forms end at
     * the first "/>".
     */
    static final Pattern AAPT2_ONLY = Pattern.compile("<(macro|overlayable|staging-public-group|staging-public-group-final)\\b.*?(/>|</\\1>)", Pattern.DOTALL);
    static final Pattern ANDROID_REF = Pattern.compile("[@?]android:(?:(attr|color|dimen|style|drawable|string|integer|bool|id|layout|anim|animator|interpolator|array|fraction|font|transition|mipmap)/)?([A-Za-z0-9_.]+)");

    /** copy res/ of one AAR, returns the number of files the filter changed or dropped */
    static int copyRes(Path src, Path dst) throws IOException {
        int changed = 0;
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(src)) {
            for (Path d : dirs) {
                if (!Files.isDirectory(d)) continue;
                String dn = d.getFileName().toString();
                Matcher vm = VERSION_QUAL.matcher(dn);
                // For example "values-v34" gives 34 > 29, so true; "values-v21" and unqualified
                // folders give false.
                boolean newerThanFramework = vm.find() && Integer.parseInt(vm.group(1)) > fwApi;
                Path dd = dst.resolve(dn);
                Files.createDirectories(dd);
                try (DirectoryStream<Path> files = Files.newDirectoryStream(d)) {
                    for (Path f : files) {
                        Path df = dd.resolve(f.getFileName().toString());
                        if (f.toString().endsWith(".xml")) {
                            String s = Files.readString(f, StandardCharsets.UTF_8);
                            // Names the file for the log as the AAR folder name plus its path
                            // under res.
                            String where = src.getParent().getFileName() + "/res/" + dn + "/" + f.getFileName();
                            String t = filter(s, dn.startsWith("values"), where);
                            if (!dn.startsWith("values"))  // aapt v1 can't forward-reference an id declared later in the file
                                t = t.replace("\"@id/", "\"@+id/");
                            // Checked on the filtered text, so references filter already replaced,
                            // such as system colours, are not counted.
                            String unknown = firstUnknownRef(t);
                            if (unknown != null) {
                                // e.g. values-v34 referencing framework resources newer than API 29: drop the file
                                // (at runtime the lower-API alternative is used). Elsewhere aapt will report it.
                                if (newerThanFramework) { log.add("dropped " + where + " (references " + unknown + ")"); changed++; continue; }
                                log.add("WARNING " + where + " references " + unknown);
                            }
                            // Only files whose text the filter changed are counted; unchanged
                            // files are still written.
                            if (!t.equals(s)) changed++;
                            Files.writeString(df, t, StandardCharsets.UTF_8);
                        } else {
                            // Non-xml files, such as images and fonts, are copied byte for byte.
                            Files.copy(f, df, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
        return changed;
    }

    static String filter(String s, boolean values, String where) {
        // Macros are expanded first, so the values they bring in pass through the rest of the
        // filter.
        if (s.contains("@macro/")) s = expandMacros(s, where);
        // Text containing none of the markers the steps below look for is returned after macro
        // expansion alone.
        if (!s.contains("android:") && !s.contains("<id ") && !s.contains("%</dimen>") && !s.contains("<macro") && !s.contains("<overlayable") && !s.contains("<staging")) return s;
        // Removes the whole element with its body; removed macros are not logged, since their
        // values were already collected and expanded.
        String t = AAPT2_ONLY.matcher(s).replaceAll(m -> { if (!m.group(1).equals("macro")) log.add("removed <" + m.group(1) + "> in " + where); return ""; });
        // @android:color/system_* (API 31+ dynamic colors) -> a literal colour
        t = replace(ANDROID_COLOR_REF, t, m -> {
            if (fwNames.contains("color/" + m.group(1))) return m.group(0);
            log.add("@android:color/" + m.group(1) + " -> #ff808080 in " + where);
            return "#ff808080";
        });
        // <declare-styleable><attr name="android:lStar"/> -> <attr name="android_lStar"/> (same R.styleable field name)
        // aapt2 accepts <dimen>30%</dimen>; aapt v1 wants an <item type="dimen" format="fraction">
        t = replace(FRACTION_DIMEN, t, m -> "<item name=\"" + m.group(1) + "\" type=\"dimen\" format=\"fraction\">" + m.group(2) + "</item>");
        // aapt2 shorthand <id name="x"/> -> <item type="id" name="x"/>
        t = replace(SHORT_ID, t, m -> "<item type=\"id\" name=\"" + m.group(1) + "\"/>");
        // A known framework attr with a format or body is cut down to the bare <attr
        // name="android:X"/>; an unknown one, e.g. android:lStar with format float, becomes <attr
        // name="android_lStar"/> and lStar is recorded for compat_attrs.xml.
        t = replace(ANDROID_ATTR_DECL, t, m -> {
            // a framework attr referenced from a styleable must not carry format/enum (aapt v1: "already defined")
            if (knownAttr(m.group(1))) return m.group(0).equals("<attr name=\"android:" + m.group(1) + "\"/>") ? m.group(0)
                    : "<attr name=\"android:" + m.group(1) + "\"/>";
            compatAttrs.putIfAbsent(m.group(1), guessFormat(m.group(1)));
            log.add("styleable attr android:" + m.group(1) + " -> android_" + m.group(1) + " in " + where);
            return "<attr name=\"android_" + m.group(1) + "\"/>";
        });
        // <item name="android:newAttr">..</item> in styles/themes: drop
        t = replace(ANDROID_ITEM, t, m -> {
            if (knownAttr(m.group(1))) return m.group(0);
            log.add("dropped style item android:" + m.group(1) + " in " + where);
            return "";
        });
        // android:newAttr="..." on XML elements: drop
        t = replace(ANDROID_XML_ATTR, t, m -> {
            if (knownAttr(m.group(1))) return m.group(0);
            log.add("dropped xml attribute android:" + m.group(1) + " in " + where);
            return "";
        });
        return t;
    }

    static final Pattern ANDROID_COLOR_REF = Pattern.compile("@android:color/([A-Za-z0-9_.]+)");
    /**
     * Only references that name a lowercase type are matched, so a form like
     * ?android:textColorPrimary without "attr/" is never reported.
     */
    static final Pattern ANDROID_RES_REF = Pattern.compile("([@?])android:([a-z]+)/([A-Za-z0-9_.]+)");

    /** first @android:type/name or ?android:attr/name that API-29 framework-res lacks, or null */
    static String firstUnknownRef(String s) {
        if (!s.contains("android:")) return null;
        Matcher m = ANDROID_RES_REF.matcher(s);
        while (m.find()) {
            // A '?' reference is looked up as an attr; "@android:drawable/x" is looked up as
            // "drawable/x".
            String type = m.group(1).equals("?") ? "attr" : m.group(2);
            if (!fwNames.contains(type + "/" + m.group(3))) return m.group(0);
        }
        return null;
    }

    /**
     * lStar gets float; every other renamed attr gets a format that accepts a value of any of
     * these kinds.
     */
    static String guessFormat(String attr) {
        return switch (attr) {
            case "lStar" -> "float";
            default -> "reference|string|integer|boolean|color|float|dimension|fraction";
        };
    }

    /**
     * A name missing from this set is treated as an attr newer than the framework, so filter
     * renames it in styleables and removes it from styles and elements.
     */
    static boolean knownAttr(String name) {
        // "android:" attributes of the manifest/namespace that are not attrs are left alone
        return fwNames.contains("attr/" + name);
    }

    interface Rep { String apply(Matcher m); }
    /**
     * quoteReplacement makes '$' and '\' in a replacement literal, so a value such as "$1" is
     * written as is rather than read as a group reference.
     */
    static String replace(Pattern p, String s, Rep r) {
        Matcher m = p.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(r.apply(m)));
        m.appendTail(sb);
        return sb.toString();
    }

    // ---------------------------------------------------------------- helpers
    static void loadFramework(String aapt, Path fw) throws Exception {
        // The cache lives in out and main never deletes it, so aapt dump runs only when the file
        // is missing; names from an earlier framework apk stay until the file is removed.
        Path cache = out.resolve("framework-names.txt");
        Files.createDirectories(out);
        if (!Files.exists(cache)) {
            Process p = new ProcessBuilder(aapt, "dump", "resources", fw.toString()).redirectErrorStream(true).start();
            Set<String> names = new TreeSet<>();
            // From a dump line "spec resource 0x… android:attr/theme…" it keeps "attr/theme".
            Pattern sp = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+/[A-Za-z0-9_.]+)");
            // All output is read before waitFor, so aapt cannot block on a full output pipe.
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line;
                while ((line = r.readLine()) != null) {
                    Matcher m = sp.matcher(line);
                    if (m.find()) names.add(m.group(1));
                }
            }
            // An empty set would make every android: reference look unknown, so this ends the run
            // instead.
            if (p.waitFor() != 0 || names.isEmpty()) die("aapt dump resources " + fw + " failed");
            Files.write(cache, names);
        }
        fwNames.addAll(Files.readAllLines(cache));
    }

    /**
     * "int id btn_ok 0x…" gives the key "int id btn_ok" and the value "0x…"; the limit of four
     * keeps an int[] value with its braces whole, and shorter lines are skipped.
     */
    static Map<String, String> readRTxt(Path p) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String line : Files.readAllLines(p)) {
            String[] f = line.trim().split("\\s+", 4);
            if (f.length == 4) m.put(f[0] + " " + f[1] + " " + f[2], f[3]);
        }
        return m;
    }

    /**
     * Found by regex on the raw text, not by XML parsing; the first package attribute in the file
     * wins.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static boolean keepClassEntry(String name) {
        // everything (incl. META-INF/*.kotlin_module that kotlinc needs, META-INF/services) but the jar manifest,
        // signatures and module descriptors
        return !name.equals("META-INF/MANIFEST.MF") && !name.endsWith("module-info.class")
                && !name.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)");
    }

    /**
     * A null filter keeps every entry; this is how the AAR itself is unpacked.
     */
    static void unzip(Path zip, Path dst, java.util.function.Predicate<String> filter) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                String n = e.getName();
                if (filter != null && !filter.test(n)) continue;
                Path t = dst.resolve(n).normalize();
                // Entries whose normalized path leaves dst, such as "../x", are skipped.
                if (!t.startsWith(dst)) continue;
                if (e.isDirectory()) { Files.createDirectories(t); continue; }
                Files.createDirectories(t.getParent());
                // Copies only the current entry's bytes and replaces any file already there.
                Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Files.walk lists a folder before its contents, so target folders exist before files are
     * copied into them; the source root itself maps onto dst.
     */
    static void copyTree(Path src, Path dst, boolean overwrite) throws IOException {
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.collect(Collectors.toList())) {
                Path t = dst.resolve(src.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t);
                else if (overwrite || !Files.exists(t)) Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static boolean hasFiles(Path d) throws IOException {
        try (Stream<Path> s = Files.walk(d)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (Stream<Path> s = Files.walk(d)) {
            // Reverse order puts "a/b/c" before "a/b", so each folder is empty by the time it is
            // deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static void die(String msg) {
        System.err.println("[android-prep] ERROR: " + msg);
        // System.exit does not return, so code after a die call never runs.
        System.exit(1);
    }
}

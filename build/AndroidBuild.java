// Build step of the project's own, run by exec-maven-plugin as a single-file program (no dependencies).
//   unpack TARGET                 puts each AAR's classes.jar and libs/*.jar into TARGET/classes
//                                 (test-scope AARs into TARGET/test-classes): Maven puts no AAR on a class path.
//   resources TARGET MAIN FW_APK  packs MAIN/res, MAIN/assets and the AARs' resources with Debian's aapt into
//                                 TARGET/resources.ap_, writes R for com.allevan.egx into TARGET/generated-sources/r
//                                 and compiles one R class per library package into TARGET/classes.
// aapt is v1 (Android 10): the AAR resources are copied with the rewrites it needs (see shared/BUILD-NOTES.md).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

public class AndroidBuild {

    /**
     * args[0] picks the mode. "unpack" needs only TARGET in args[1]; any other word runs
     * resources, which also reads MAIN and FW_APK from args[2] and args[3].
     */
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[1]);
        if (args[0].equals("unpack")) {
            unpack(target);
        } else {
            resources(target, Paths.get(args[2]), Paths.get(args[3]));
        }
    }

    /**
     * Reads TARGET/aar-SCOPE.txt as a list split on a literal backslash-n pair, a real newline or
     * the platform path separator, trimming entries and dropping blanks. A missing file means no
     * AARs. For example, on Unix the text a.aar:b.aar followed by a newline gives [a.aar, b.aar].
     */
    static List<Path> aars(Path target, String scope) throws IOException {
        Path list = target.resolve("aar-" + scope + ".txt");
        if (!Files.exists(list)) return List.of();
        return Arrays.stream(Files.readString(list).split("\\\\n|[\n" + File.pathSeparator + "]"))
                .map(String::trim).filter(s -> !s.isEmpty()).map(Paths::get).collect(Collectors.toList());
    }

    /**
     * Returns the lowercase hex of the text's SHA-256, 64 characters long. It is the stamp key, so
     * any change in the hashed text forces the step to run again.
     */
    static String digest(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(d);
    }

    /**
     * True only when the stamp file exists and holds exactly key; a missing stamp or any other
     * content means out of date.
     */
    static boolean upToDate(Path stamp, String key) throws IOException {
        return Files.exists(stamp) && Files.readString(stamp).equals(key);
    }

    // ------------------------------------------------------------------ classes

    static void unpack(Path target) throws Exception {
        Path stamp = target.resolve("aar-unpacked.stamp");
        // The key hashes both lists' toString forms, so adding, removing or reordering an AAR in
        // either scope changes it.
        String key = digest(aars(target, "main") + "|" + aars(target, "test"));
        // Skipping also needs classes/androidx, so a cleaned classes directory is refilled even
        // when the stamp still matches.
        if (upToDate(stamp, key) && Files.isDirectory(target.resolve("classes/androidx"))) return;
        for (String scope : List.of("main", "test")) {
            Path out = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            for (Path aar : aars(target, scope)) {
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        // Takes only the root classes.jar and jars anywhere under libs/; every
                        // other AAR entry stays in the AAR.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            // The nested jar is read as a stream straight out of the AAR, with no
                            // temporary file.
                            try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                                extractJar(jar, out);
                            }
                        }
                    }
                }
            }
        }
        // Written only after every AAR of both scopes has been extracted; an exception leaves the
        // stamp as it was.
        Files.writeString(stamp, key);
    }

    /**
     * Copies every file entry of the jar to out under its entry path. REPLACE_EXISTING lets a
     * later jar overwrite a file an earlier one put there, so the last AAR in list order wins.
     */
    static void extractJar(ZipInputStream jar, Path out) throws IOException {
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory()) continue;
            // META-INF entries are dropped, except .kotlin_module files, which are copied like
            // classes.
            if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module")) continue;
            Path p = out.resolve(n);
            Files.createDirectories(p.getParent());
            Files.copy(jar, p, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ------------------------------------------------------------------ resources

    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");

    /**
     * The up-to-date key covers the main AAR list plus every path under MAIN/res, MAIN/assets and
     * the manifest, each with its modification time, so touching or adding a resource file reruns
     * aapt.
     */
    static void resources(Path target, Path main, Path frameworkApk) throws Exception {
        List<Path> aars = aars(target, "main");
        StringBuilder inputs = new StringBuilder(aars.toString());
        for (String dir : List.of("res", "assets", "AndroidManifest.xml")) {
            Path d = main.resolve(dir);
            if (!Files.exists(d)) continue;
            try (Stream<Path> s = Files.walk(d)) {
                // Sorted so the same tree always yields the same key; walking the manifest, a
                // plain file, yields just that file.
                s.sorted().forEach(p -> inputs.append('|').append(p).append('@').append(p.toFile().lastModified()));
            }
        }
        Path gen = target.resolve("generated-sources/r");
        Path stamp = target.resolve("resources.stamp");
        String key = digest(inputs.toString());
        // Also reruns when the packed resources or classes/androidx are gone, as after a clean.
        if (upToDate(stamp, key) && Files.exists(target.resolve("resources.ap_"))
                && Files.isDirectory(target.resolve("classes/androidx"))) return;

        // These are the attr names the framework APK defines; the rewrites below drop android:
        // attributes that are not in this set.
        Set<String> frameworkAttrs = frameworkAttrs(frameworkApk);
        Path aarRes = target.resolve("aar-res");
        // Rebuilt from scratch on every run, so the resources of an AAR no longer listed do not
        // linger.
        deleteTree(aarRes);
        List<String> resDirs = new ArrayList<>();
        // The app's res is the first -S directory, ahead of every AAR's and of the extra one.
        if (Files.isDirectory(main.resolve("res"))) resDirs.add(main.resolve("res").toString());
        Map<String, Path> libraryRTxt = new LinkedHashMap<>();
        int i = 0;
        for (Path aar : aars) {
            // The running index keeps list order and keeps apart two AARs with the same file name;
            // for example, the first AAR, core-1.0.aar, goes to aar-res/0-core-1.0.
            Path dir = aarRes.resolve((i++) + "-" + aar.getFileName().toString().replace(".aar", ""));
            String pkg = copyAar(aar, dir, frameworkAttrs);
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
            // Only the first AAR to declare a package provides its R.txt. An AAR whose manifest
            // has no package, or that ships no R.txt, gets no R class.
            if (pkg != null && Files.exists(dir.resolve("R.txt")) && !libraryRTxt.containsKey(pkg)) {
                libraryRTxt.put(pkg, dir.resolve("R.txt"));
            }
        }
        // android:lStar is newer than API 29: the styleables that name it get a local attr of that name
        Path extra = aarRes.resolve("extra/res/values");
        Files.createDirectories(extra);
        Files.writeString(extra.resolve("attrs.xml"),
                "<resources>\n    <attr name=\"android_lStar\" format=\"float\"/>\n</resources>\n");
        // The -S entry is extra/res, the parent of values, and comes last; it declares
        // android_lStar, the name rewriteValues gives android:lStar inside a declare-styleable.
        resDirs.add(extra.getParent().toString());

        // Cleared so that an R.java for a package no longer produced does not stay in the sources.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = target.resolve("r-txt");
        Files.createDirectories(symbols);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", main.resolve("AndroidManifest.xml").toString(),
                "-I", frameworkApk.toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(main.resolve("assets"))) { cmd.add("-A"); cmd.add(main.resolve("assets").toString()); }
        cmd.addAll(List.of("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", symbols.toString()));
        // inheritIO sends aapt's messages to the build console; any nonzero exit stops the build
        // before the stamp is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path rTxt;
        try (Stream<Path> s = Files.list(symbols)) {
            // Takes the first .txt found in r-txt as the app's symbol table; if there is none,
            // orElseThrow throws NoSuchElementException.
            rTxt = s.filter(f -> f.toString().endsWith(".txt")).findFirst().orElseThrow();
        }
        // The app's R.txt holds the final ids that every library R class copies.
        libraryRClasses(target, rTxt, libraryRTxt);
        // Written only once aapt and the library R classes have both succeeded.
        Files.writeString(stamp, key);
    }

    static Set<String> frameworkAttrs(Path apk) throws Exception {
        // Dumps the framework APK's resource table, and every name written as android:attr/NAME:
        // joins the set; for example, android:attr/textColor: adds textColor.
        Process p = new ProcessBuilder("aapt", "dump", "resources", apk.toString()).start();
        Set<String> attrs = new HashSet<>();
        // Stdout is read to its end before waitFor, and the exit status is not checked, so a dump
        // that prints nothing yields an empty set.
        Matcher m = Pattern.compile("android:attr/(\\w+):").matcher(new String(p.getInputStream().readAllBytes()));
        while (m.find()) attrs.add(m.group(1));
        p.waitFor();
        return attrs;
    }

    /** Copies an AAR's res (rewritten for aapt v1) and R.txt into dir; returns the AAR's package. */
    static String copyAar(Path aar, Path dir, Set<String> frameworkAttrs) throws IOException {
        // Res XML is held here, sorted by path, until the macros and percent dimens of the whole
        // AAR are known.
        Map<String, String> files = new TreeMap<>();
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                boolean res = n.startsWith("res/");
                // Only res/ entries, R.txt and the manifest are used; classes and all other
                // entries are skipped.
                if (!res && !n.equals("R.txt") && !n.equals("AndroidManifest.xml")) continue;
                byte[] bytes = zip.getInputStream(e).readAllBytes();
                if (n.equals("AndroidManifest.xml")) {
                    // The package comes from the manifest's package attribute, if it has one; the
                    // manifest itself is not copied.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(bytes, StandardCharsets.UTF_8));
                    if (m.find()) pkg = m.group(1);
                    continue;
                }
                if (res) {
                    // The folder is the second path segment. A -vN suffix above 29, as in
                    // values-v31, drops the file, while values-v21 and drawable-v24 stay.
                    String folder = n.split("/")[1];
                    Matcher v = VERSION_QUALIFIER.matcher(folder);
                    if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                }
                Path out = dir.resolve(n);
                Files.createDirectories(out.getParent());
                // XML under res is rewritten below; every other file, R.txt included, is written
                // unchanged right away.
                if (res && n.endsWith(".xml")) {
                    files.put(n, new String(bytes, StandardCharsets.UTF_8));
                } else {
                    Files.write(out, bytes);
                }
            }
        }
        // macros are inlined where they are named
        Map<String, String> macros = new HashMap<>();
        // Definitions are gathered from all of the AAR's XML before any file is rewritten, so a
        // macro defined in one file resolves in another. A name defined twice keeps the body that
        // comes later in path order.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (String text : files.values()) {
            Matcher m = macro.matcher(text);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Set<String> fractions = new HashSet<>();
        // Collects, across the whole AAR, the names of dimens whose value ends in %, such as 50%.
        // rewriteValues turns their definitions into fraction items, and references to them are
        // renamed below.
        Pattern percentDimen = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>");
        for (String text : files.values()) {
            Matcher m = percentDimen.matcher(text);
            while (m.find()) fractions.add(m.group(1));
        }
        for (Map.Entry<String, String> f : files.entrySet()) {
            String text = f.getValue();
            text = macro.matcher(text).replaceAll("");
            // Up to three rounds resolve macros whose body names another macro. A name with no
            // definition keeps its @macro/ text, so the loop then stops after the third round;
            // bodies are quoted so that a $ or a backslash stays literal.
            for (int round = 0; round < 3 && text.contains("@macro/"); round++) {
                text = Pattern.compile("@macro/([\\w.]+)").matcher(text)
                        .replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group(0))));
            }
            // Only a reference that is an element's whole text, directly before a closing tag,
            // becomes @fraction; for example, <item>@dimen/half</item> becomes
            // <item>@fraction/half</item> when half is a percent dimen.
            for (String fr : fractions) text = text.replace("@dimen/" + fr + "<", "@fraction/" + fr + "<");
            // Folders whose names start with values get the values rewrites; layout, drawable and
            // all other folders get the attribute rewrites.
            if (f.getKey().split("/")[1].startsWith("values")) {
                text = rewriteValues(text, frameworkAttrs);
            } else {
                text = rewriteXml(text, frameworkAttrs);
            }
            Path out = dir.resolve(f.getKey());
            Files.writeString(out, text);
        }
        return pkg;
    }

    static String rewriteValues(String text, Set<String> frameworkAttrs) {
        // A short <id name='x'/> tag becomes <item type='id' name='x'/>.
        text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // A percent dimen such as <dimen name='half'>50%</dimen> becomes <item name='half'
        // type='fraction'>50%</item>, matching the @fraction references made in copyAar.
        text = text.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"fraction\">$2</item>");
        // style items naming framework attrs newer than API 29 go
        text = Pattern.compile("<item name=\"android:(\\w+)\"(\\s*/>|[^>]*>.*?</item>)", Pattern.DOTALL).matcher(text)
                .replaceAll(m -> frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group(0)) : "");
        // declare-styleable: no attr twice, no format on android: attrs, android:lStar as a local attr
        Matcher s = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL).matcher(text);
        // Each declare-styleable body is rewritten on its own, so seen tracks duplicates within
        // one styleable, not across styleables.
        return s.replaceAll(m -> {
            Set<String> seen = new HashSet<>();
            // An attr may carry a format before its name; both self-closing attrs and attrs with
            // children match, the latter up to the first </attr>.
            Matcher a = Pattern.compile("<attr\\s+(?:format=\"[^\"]*\"\\s+)?name=\"([^\"]+)\"([^>]*?)(/>|>.*?</attr>)", Pattern.DOTALL).matcher(m.group(2));
            String body = a.replaceAll(am -> {
                String name = am.group(1);
                // A repeated name inside the same styleable is dropped, so the first occurrence is
                // kept.
                if (!seen.add(name)) return "";
                if (name.equals("android:lStar")) return "<attr name=\"android_lStar\"/>";
                if (name.startsWith("android:")) {
                    // substring(8) strips the eight characters of android:. An android: attr
                    // missing from frameworkAttrs is removed; a known one is kept bare, with no
                    // format or children.
                    if (!frameworkAttrs.contains(name.substring(8))) return "";
                    return Matcher.quoteReplacement("<attr name=\"" + name + "\"/>");
                }
                return Matcher.quoteReplacement(am.group(0));
            });
            // The rebuilt text is quoted because attr bodies can contain $ or backslashes.
            return Matcher.quoteReplacement(m.group(1) + body + m.group(3));
        });
    }

    static String rewriteXml(String text, Set<String> frameworkAttrs) {
        // Every quoted @id/ reference becomes @+id/, so aapt creates the id wherever it is first
        // met.
        text = text.replace("\"@id/", "\"@+id/");
        // Removes every android:NAME="..." attribute whose NAME is not in the framework set,
        // together with the whitespace before it. xmlns:android is untouched, because a colon, not
        // whitespace, precedes android there.
        return Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(text)
                .replaceAll(m -> frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group(0)) : "");
    }

    /** One R class per library package, from its R.txt with the app's final ids (0 where the app has none). */
    static void libraryRClasses(Path target, Path appRTxt, Map<String, Path> libraries) throws Exception {
        // Maps 'type name' to the value of each line of the app's R.txt; for example, the line int
        // string title V maps 'string title' to V. The four-way split keeps an int[] value's
        // braces and commas in one piece.
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(appRTxt)) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) values.put(p[1] + " " + p[2], p[3]);
        }
        Path src = target.resolve("library-r");
        deleteTree(src);
        List<File> sources = new ArrayList<>();
        for (Map.Entry<String, Path> lib : libraries.entrySet()) {
            // The app's own package is skipped, because aapt already wrote its R into
            // generated-sources/r.
            if (lib.getKey().equals("com.allevan.egx")) continue;
            Map<String, StringBuilder> classes = new TreeMap<>();
            for (String line : Files.readAllLines(lib.getValue())) {
                String[] p = line.split(" ", 4);
                // Lines with fewer than three fields are ignored; the library's own values are
                // never used, only the app's.
                if (p.length < 3) continue;
                String value = values.get(p[1] + " " + p[2]);
                boolean array = p[0].equals("int[]");
                // A symbol missing from the app's table gets 0, or an empty array for int[].
                if (value == null) value = array ? "{ }" : "0";
                // Builds one nested class per resource type, with classes sorted by type and
                // fields in R.txt order; for example, int string title becomes public static int
                // title = V; inside class string.
                classes.computeIfAbsent(p[1], k -> new StringBuilder())
                        .append("    public static ").append(p[0]).append(' ').append(p[2]).append(" = ")
                        .append(array ? "new int[] " : "").append(value).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> c : classes.entrySet()) {
                java.append("  public static final class ").append(c.getKey()).append(" {\n")
                        .append(c.getValue()).append("  }\n");
            }
            java.append("}\n");
            Path file = src.resolve(lib.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, java);
            sources.add(file.toFile());
        }
        // Compiled in-process by the running JDK's compiler straight into TARGET/classes, next to
        // the unpacked AAR classes.
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            List<String> options = List.of("-d", target.resolve("classes").toString(), "-nowarn", "-XDignore.symbol.file");
            // call() returns false on any compile error, and that stops the build.
            if (!javac.getTask(null, fm, null, options, null, fm.getJavaFileObjectsFromFiles(sources)).call()) {
                throw new IllegalStateException("library R classes did not compile");
            }
        }
    }

    /**
     * A missing directory is left alone; reverse order deletes children before their parents.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}

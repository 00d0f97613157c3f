/*
 * Runs the build stages in a fixed order: unpack library AARs, build the framework extension apk,
 * pack resources and generate R, then copy the sources. The static target field is set first in
 * main, and every other method resolves its output paths under it. Marker files named .done, and a
 * finished android-ext.apk, let reruns skip unpacking, rewriting and the extension build. aapt
 * runs as an outside process through run(), while the generated R sources are compiled in-process
 * by the system Java compiler. Paths such as src/main/res and build/excluded.txt are relative, so
 * the step must run from the project root.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.ToolProvider;

/**
 * Build step run by Maven in generate-sources (java build/Prepare.java TARGET ANDROID_ALL_JAR):
 * 1. unpacks the AARs that Maven copied to TARGET/aars (and TARGET/aars-test) and puts their
 *    classes on the class path (TARGET/classes, TARGET/test-classes);
 * 2. rewrites the AARs' resources into a form Debian's aapt (v1) reads, and packs the app's
 *    resources with them into TARGET/app.ap_, generating R for the app and each library;
 * 3. lays out the compiled sources in TARGET/app-src: src/main/java without the R$*.java files
 *    (the generated R holds the same classes) and without the files named in build/excluded.txt.
 */
public class Prepare {
    /**
     * Framework resources that aapt is given with -I; the same path is also the javac class path
     * when compiling the generated R sources.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Set once by main from the first argument; any method called before that fails with a
     * NullPointerException when it resolves a path against it.
     */
    static Path target;

    public static void main(String[] args) throws Exception {
        target = Paths.get(args[0]);
        Path androidAll = Paths.get(args[1]);
        // Test AARs pass the main aars folder as skipIfIn, so an AAR listed in both sets is
        // unpacked only into classes; only the main list goes on to resource packing.
        List<Path> aars = unpack(target.resolve("aars"), target.resolve("classes"), null);
        unpack(target.resolve("aars-test"), target.resolve("test-classes"), target.resolve("aars"));
        // Must be built before packResources, which includes the resulting apk with -I.
        Path ext = frameworkExtension(androidAll);
        packResources(aars, ext);
        layOutSources();
    }

    /**
     * Returns the unpack folder of each .aar in from, sorted by file name, including AARs unpacked
     * on an earlier run; a missing from yields an empty list, and the sorted order keeps the later
     * -S argument order stable.
     */
    static List<Path> unpack(Path from, Path classes, Path skipIfIn) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(from)) return out;
        Files.createDirectories(classes);
        try (Stream<Path> s = Files.list(from)) {
            for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                if (skipIfIn != null && Files.exists(skipIfIn.resolve(aar.getFileName()))) continue;
                // Main and test AARs share target/aar, named without the extension, e.g.
                // foo-1.0.aar unpacks to target/aar/foo-1.0.
                Path dir = target.resolve("aar").resolve(name);
                // The marker is written only after every jar is extracted, so an AAR whose
                // unpacking was cut short is unpacked again next run.
                if (!Files.exists(dir.resolve(".done"))) {
                    unzip(aar, dir, e -> true);
                    List<Path> jars = new ArrayList<>();
                    if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                    if (Files.isDirectory(dir.resolve("libs")))
                        try (Stream<Path> l = Files.list(dir.resolve("libs"))) { l.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
                    // All jars extract into the same classes folder, later ones overwriting
                    // same-named entries; META-INF is dropped except .kotlin_module files, which
                    // the Kotlin compiler reads to find a library's top-level declarations.
                    for (Path jar : jars) unzip(jar, classes, e -> !e.startsWith("META-INF/") || e.endsWith(".kotlin_module"));
                    Files.writeString(dir.resolve(".done"), "");
                }
                out.add(dir);
            }
        }
        return out;
    }

    /**
     * Writes each non-directory entry accepted by keep, overwriting existing files; an entry such
     * as ../x normalizes to a path outside to and is skipped.
     */
    static void unzip(Path zip, Path to, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                Path p = to.resolve(e.getName()).normalize();
                if (!p.startsWith(to)) continue;
                Files.createDirectories(p.getParent());
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** The framework attrs newer than the Debian framework-res (API 29), with the ids android-all gives them. */
    static Path frameworkExtension(Path androidAll) throws Exception {
        Path dir = target.resolve("android-ext");
        Path apk = target.resolve("android-ext.apk");
        // A built apk is reused as is; deleting it forces a rebuild from android-all.
        if (Files.exists(apk)) return apk;
        Files.createDirectories(dir.resolve("res/values"));
        StringBuilder attrs = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        // With a null parent, classes beyond the bootstrap ones come only from the android-all
        // jar, so android.R$attr is read from there.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (Field f : cl.loadClass("android.R$attr").getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                int id = f.getInt(null);
                // Keeps ids above the threshold whose package byte (bits 16 to 23) is 0x01; e.g.
                // 0x0101062F passes, while 0x01010606 itself or an id with package byte 0x7f is
                // skipped.
                if (id <= 0x01010606 || (id >> 16 & 0xff) != 0x01) continue;
                attrs.append("<attr name=\"").append(f.getName()).append("\" format=\"").append(f.getName().equals("lStar") ? "float" : "reference|string|integer|boolean|color|float|dimension|fraction").append("\"/>\n");
                // Each public entry pins the attr to android-all's id, so aapt does not assign an
                // id of its own.
                pub.append(String.format("<public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>\n", f.getName(), id));
            }
        }
        Files.writeString(dir.resolve("res/values/attrs.xml"), attrs + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        run("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(), "-S", dir.resolve("res").toString(), "-F", apk.toString());
        return apk;
    }

    /**
     * Finds the first -vN qualifier in a folder name, e.g. values-v31 gives 31; rewrite drops
     * folders whose N is above 29.
     */
    static final Pattern QUAL_VERSION = Pattern.compile("-v(\\d+)");

    /**
     * Builds a single aapt call over the app's resources and every AAR's rewritten ones, reads
     * back the merged symbol table, writes an R for each library and compiles all generated R
     * sources into classes.
     */
    static void packResources(List<Path> aars, Path ext) throws Exception {
        Path res = target.resolve("aar-res");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-I", ext.toString()));
        // The app's folder is the first -S; aapt v1 lets the first match, left to right, win, so
        // app resources take precedence over library ones.
        if (Files.isDirectory(Paths.get("src/main/res"))) { cmd.add("-S"); cmd.add("src/main/res"); }
        Map<String, Path> libs = new TreeMap<>();
        for (Path aar : aars) {
            Path manifest = aar.resolve("AndroidManifest.xml");
            // Only AARs with a non-empty R.txt get a library R; an AAR with R.txt but no res
            // folder still gets one.
            if (Files.exists(manifest) && Files.exists(aar.resolve("R.txt")) && Files.size(aar.resolve("R.txt")) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                // When two AARs name the same package, the first in file-name order is kept.
                if (m.find()) libs.merge(m.group(1), aar, (a, b) -> a);
            }
            if (!Files.isDirectory(aar.resolve("res"))) continue;
            Path out = res.resolve(aar.getFileName());
            Path done = res.resolve(aar.getFileName() + ".done");
            // The rewritten copy is kept in aar-res with its own marker and reused on later runs.
            if (!Files.exists(done)) { rewrite(aar.resolve("res"), out); Files.writeString(done, ""); }
            cmd.add("-S"); cmd.add(out.toString());
        }
        Path gen = target.resolve("generated-r");
        // Cleared each run so R files of libraries no longer present are not compiled.
        deleteTree(gen);
        Files.createDirectories(gen);
        cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", gen.toString(), "-F", target.resolve("app.ap_").toString()));
        run(cmd.toArray(new String[0]));
        Map<String, String> symbols = new HashMap<>();
        for (String line : Files.readAllLines(gen.resolve("R.txt"))) {
            // A line such as "int string agree 0x7f0e001a" is keyed "string agree"; the limit of 4
            // keeps a styleable's "{ 0x..., 0x... }" array whole in the value.
            String[] p = line.split(" ", 4);
            if (p.length == 4) symbols.put(p[1] + " " + p[2], p[3]);
        }
        for (Map.Entry<String, Path> lib : libs.entrySet()) {
            if (lib.getKey().equals("com.rennefen.digitalcarkey")) continue;
            writeLibraryR(lib.getKey(), lib.getValue().resolve("R.txt"), symbols, gen);
        }
        List<String> javac = new ArrayList<>(List.of("-nowarn", "-d", target.resolve("classes").toString(), "-cp", FRAMEWORK));
        try (Stream<Path> s = Files.walk(gen)) { s.filter(p -> p.toString().endsWith(".java")).forEach(p -> javac.add(p.toString())); }
        // Null streams mean the compiler uses the standard streams; a non-zero result aborts the
        // build.
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0)
            throw new IllegalStateException("javac failed on the generated R classes");
    }

    /**
     * Each library symbol takes its final id from the merged app table, falling back to the
     * library's own value; e.g. "int attr foo 0x7f010001" with "attr foo" merged as 0x7f040012
     * becomes foo = 0x7f040012. Types are sorted into nested classes.
     */
    static void writeLibraryR(String pkg, Path rtxt, Map<String, String> merged, Path gen) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            String value = merged.getOrDefault(p[1] + " " + p[2], p[3]);
            // A styleable value keeps its braces, which Java accepts as an array initializer in a
            // declaration.
            String decl = p[0].equals("int[]") ? "int[] " + p[2] + " = " + value : "int " + p[2] + " = " + value;
            types.computeIfAbsent(p[1], k -> new StringBuilder()).append("    public static final ").append(decl).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\npublic final class R {\n");
        types.forEach((t, body) -> src.append("  public static final class ").append(t).append(" {\n").append(body).append("  }\n"));
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src.append("}\n"));
    }

    /** aapt v1 rewrites of aapt2-era resource syntax. */
    static void rewrite(Path from, Path to) throws IOException {
        deleteTree(to);
        // Reverse order puts foo_bar before foo, so @macro/foo_bar is replaced whole before the
        // shorter @macro/foo could match its prefix.
        Map<String, String> macros = new TreeMap<>(Comparator.reverseOrder());
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        try (Stream<Path> s = Files.walk(from)) {
            // Macros are collected from all files first, because a macro may be used outside the
            // file that defines it; a later definition of the same name wins.
            for (Path p : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = macro.matcher(Files.readString(p));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String folder = p.getParent().getFileName().toString();
                Matcher v = QUAL_VERSION.matcher(folder);
                if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                Path out = to.resolve(from.relativize(p));
                Files.createDirectories(out.getParent());
                // Non-XML files are copied byte for byte.
                if (!p.toString().endsWith(".xml")) { Files.copy(p, out); continue; }
                String x = Files.readString(p);
                for (Map.Entry<String, String> e : macros.entrySet()) x = x.replace("@macro/" + e.getKey(), e.getValue());
                // Definitions are removed only after every use in this file has been replaced.
                x = macro.matcher(x).replaceAll("");
                if (folder.startsWith("values")) {
                    x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    x = x.replaceAll("<id name=\"([^\"]+)\">[^<]*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // Attrs that redeclare an android: attr lose their format, whether format
                    // comes after the name or (next line) before it.
                    x = x.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                    x = x.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                    // A percentage dimen, e.g. 50%, becomes a fraction-format item.
                    x = x.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                } else {
                    // Outside values folders a reference to an id becomes a declaration, so an id
                    // that no values file declares is still created where it is used.
                    x = x.replace("\"@id/", "\"@+id/");
                }
                Files.writeString(out, x);
            }
        }
    }

    static void layOutSources() throws IOException {
        Path src = Paths.get("src/main/java"), out = target.resolve("app-src");
        Set<String> excluded = new HashSet<>();
        Path list = Paths.get("build/excluded.txt");
        if (Files.exists(list))
            for (String l : Files.readAllLines(list)) if (!l.isBlank() && !l.startsWith("#")) excluded.add(l.trim());
        deleteTree(out);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(p).toString();
                // Any file whose name begins with R$ is left out, not just classes of one package.
                if (p.getFileName().toString().startsWith("R$") || excluded.contains(rel)) continue;
                Path o = out.resolve(rel);
                Files.createDirectories(o.getParent());
                Files.copy(p, o);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order puts children before their parent, so each folder is empty when
            // it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    static void run(String... cmd) throws Exception {
        // Standard error is merged into standard output, and all output is read before waitFor, so
        // the process cannot stall on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes());
        int rc = p.waitFor();
        for (String line : output.split("\n"))
            if (rc != 0 || line.contains("ERROR") || line.contains("rror:")) System.out.println(line);
        if (rc != 0) throw new IllegalStateException(String.join(" ", cmd).substring(0, 60) + "... failed: " + rc);
    }
}

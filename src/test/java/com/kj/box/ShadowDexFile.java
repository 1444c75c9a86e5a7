/*
 * A Robolectric shadow that swaps DexFile's native side for classpath scanning. The constructors
 * and close() do nothing, so no file is ever opened. loadDex() builds its DexFile through the
 * shadowed constructor. entries() works out class names from resource lookups on each listed
 * package. It returns them as one sorted enumeration, without duplicates.
 */
package com.kj.box;

import dalvik.system.DexFile;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only shadow: a JVM has no dex files, so DexFile.entries() lists the classes of the packages
 * in -Dshadow.dexfile.packages (default: ARouter's generated routes package) found on the classpath
 * (directories and jars). Lets ARouter.init() discover ARouter$$Root$$* etc. without app changes.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
  /**
   * Any path or file is accepted, since nothing is read here.
   */
  @Implementation protected void __constructor__(String fileName) {}
  @Implementation protected void __constructor__(File file) {}

  @Implementation
  protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
    // Goes through the no-op constructor above, so the source path need not exist.
    return new DexFile(sourcePathName);
  }

  @Implementation protected void close() {}

  @Implementation
  protected Enumeration<String> entries() {
    // The TreeSet sorts the names and drops duplicates, for instance when the same package sits in
    // several classpath roots.
    TreeSet<String> names = new TreeSet<>();
    String pkgs = System.getProperty("shadow.dexfile.packages", "com.alibaba.android.arouter.routes");
    for (String pkg : pkgs.split(",")) {
      // For example, "com.alibaba.android.arouter.routes" becomes the resource path
      // "com/alibaba/android/arouter/routes".
      String dir = pkg.trim().replace('.', '/');
      try {
        Enumeration<URL> urls = ShadowDexFile.class.getClassLoader().getResources(dir);
        while (urls.hasMoreElements()) {
          URL url = urls.nextElement();
          if ("file".equals(url.getProtocol())) {
            Path root = Paths.get(url.toURI());
            // Files.list is not recursive, so classes of subpackages are left out. The 6 is the
            // length of ".class": "ARouter$$Root$$app.class" gives "<pkg>.ARouter$$Root$$app".
            try (Stream<Path> s = Files.list(root)) {
              s.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".class"))
                  .forEach(n -> names.add(pkg + "." + n.substring(0, n.length() - 6)));
            }
          } else if ("jar".equals(url.getProtocol())) {
            JarURLConnection c = (JarURLConnection) url.openConnection();
            // Without caches the connection hands back its own JarFile, which the try block below
            // may then close.
            c.setUseCaches(false);
            try (JarFile jar = c.getJarFile()) {
              for (JarEntry e : Collections.list(jar.entries())) {
                String n = e.getName();
                // A jar lists every entry, so this keeps only those directly in dir. With dir
                // "a/b", "a/b/C.class" is kept and "a/b/c/D.class" is not.
                if (n.startsWith(dir + "/") && n.endsWith(".class") && n.indexOf('/', dir.length() + 1) < 0) {
                  names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                }
              }
            }
          }
        }
      } catch (IOException | URISyntaxException e) {
        // entries() declares no checked exceptions, so a failed lookup surfaces as a
        // RuntimeException.
        throw new RuntimeException(e);
      }
    }
    // URLs with any protocol other than file or jar add nothing.
    return Collections.enumeration(names);
  }
}

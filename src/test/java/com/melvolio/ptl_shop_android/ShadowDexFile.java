/*
 * Lets ARouter find its generated route classes under Robolectric, where no dex files exist.
 * DexFile construction, loading and closing do nothing real, and entries() returns the names of
 * classes in the ARouter routes package on the test class path. Those entries are gathered from
 * both directories and jars, sorted and without duplicates.
 */
package com.melvolio.ptl_shop_android;

import dalvik.system.DexFile;
import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only: Robolectric has no dex files, so ARouter's ClassUtils (which enumerates
 * DexFile.entries() of the APK) finds no generated routes. This shadow lists the
 * com.alibaba.android.arouter.routes classes found on the test class path instead.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    /**
     * Written with slashes because it is used as a resource path and as a jar entry prefix.
     */
    private static final String PKG = "com/alibaba/android/arouter/routes";

    /**
     * Keeps the real constructor from opening fileName.
     */
    @Implementation
    protected void __constructor__(String fileName) {}

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws Exception {
        // The returned object is built through the shadowed constructor, so it only serves as a
        // handle for entries().
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        TreeSet<String> names = new TreeSet<>();
        // getResources returns every class-path root that holds the package, which can be a plain
        // directory or a jar.
        for (URL url : Collections.list(ShadowDexFile.class.getClassLoader().getResources(PKG))) {
            if ("file".equals(url.getProtocol())) {
                String[] files = new File(url.toURI()).list();
                if (files != null) for (String f : files) add(names, PKG + "/" + f);
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                Collections.list(jar.entries()).forEach(e -> { if (e.getName().startsWith(PKG + "/")) add(names, e.getName()); });
            }
        }
        return Collections.enumeration(names);
    }

    private static void add(TreeSet<String> names, String path) {
        // Drops ".class" (6 characters) and turns slashes into dots, so
        // com/alibaba/android/arouter/routes/X.class becomes com.alibaba.android.arouter.routes.X;
        // entries without that suffix are skipped.
        if (path.endsWith(".class")) names.add(path.substring(0, path.length() - 6).replace('/', '.'));
    }

    @Implementation
    protected void close() {}
}

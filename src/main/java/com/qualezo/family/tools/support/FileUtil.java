/*
 * File helpers for recursive deletion, MD5 hashing of a file's contents, and finding a file in a
 * directory by that hash.
 */
package com.qualezo.family.tools.support;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileUtil {
    /**
     * Children are deleted before their directory, because a non-empty directory cannot be
     * deleted. The returned value reflects only the final delete of the given file.
     */
    public static boolean deleteRecursively(File file){
        if(file.isDirectory()){
            File[] files = file.listFiles();
            if(files != null && files.length>0){
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
        }
        return file.delete();
    }

    public static String getMd5(File file){
        // Directories and missing files give null, and so does any read error below.
        if(!file.isFile()){
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            com.blankj.utilcode.util.CloseUtils.closeIOQuietly(in);
            return null;
        }
        // BigInteger formatting drops leading zeros, so a digest that starts with a zero nibble
        // gives fewer than 32 characters. findFileByMd5 compares against this same form.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }

    /**
     * Checks only the direct children, hashing each one until the first match. Subdirectories hash
     * to null and so never match.
     */
    public static File findFileByMd5(String dir,String md5){
        File fileDir = new File(dir);
        if(!fileDir.exists()){
            return null;
        }
        File[] files = fileDir.listFiles();
        if(files == null){
            return null;
        }
        for (File file: files) {
            if(md5.equals(getMd5(file))){
                return file;
            }
        }
        return null;
    }

}

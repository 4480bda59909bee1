/*
 * Reads a YAML file, found on the classpath, by path or as a File, and flattens its nested
 * mappings into one map whose keys join the levels with dots. Every lookup goes through
 * yamlFile2map, which returns null for a missing or unreadable file; the getValue methods then
 * fetch one flattened key and return it as text, or null.
 */
package org.melnovia.core.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.springframework.util.StringUtils;
import org.yaml.snakeyaml.Yaml;

/**
 * Yaml帮助类
 *
 */
public class YamlHelper {

    /**
     * 根据名字获取
     * @param fileName
     * @param key
     * @return
     */
    public static String getValueWitName(String fileName,String key){
        // The resource URL may percent-encode characters such as spaces, so the path is decoded as
        // UTF-8 before the File is built; a resource missing from the classpath leaves file null,
        // and the result is then null.
        URL url = YamlHelper.class.getClassLoader().getResource(fileName);
        File file = null;
        if (url != null) {
            file = new File(StringUtils.uriDecode(url.getFile(), StandardCharsets.UTF_8));
        }
        return getValueWithFile(file,key);

    }

    /**
     * 根据路径获取
     * @param yamlFilePath
     * @param key
     * @return
     */
    public static String getValueWithPath(String yamlFilePath,String key){
        File file = new File(yamlFilePath);
        return getValueWithFile(file,key);
    }

    /**
     * 根据文件获取
     * @param yamlFile
     * @param key
     * @return
     */
    public static String getValueWithFile(File yamlFile,String key){
        String result = null;
        if (yamlFile != null) {
            Map<String, Object> map = yamlFile2map(yamlFile);
            if (map != null) {
                // Keys must be in flattened form, e.g. server.port; looking up server alone finds
                // nothing because only leaf values are stored.
                Object value = map.get(key);
                if (value != null) {
                    result = value.toString();
                }
            }
        }
        return result;
    }

    /**
     * 获取配置文件组装为map
     * @param fileName 文件名（加后缀）
     * @return map
     */
    public static Map<String, Object> yamlName2map(String fileName) {
        URL url = YamlHelper.class.getClassLoader().getResource(fileName);
        File file = null;
        if (url != null) {
            file = new File(StringUtils.uriDecode(url.getFile(), StandardCharsets.UTF_8));
        }
        return yamlFile2map(file);
    }

    /**
     * 获取配置文件组装为map
     * @param yamlFilePath 文件名（路径名+文件名）
     * @return map
     */
    public static Map<String, Object> yamlPath2map(String yamlFilePath) {
        return yamlFile2map( new File(yamlFilePath));
    }

    /**
     * 获取配置文件组装为map
     *
     * @param yamlFile 文件
     * @return map
     */
    public static Map<String, Object> yamlFile2map(File yamlFile) {
        Map<String, Object> map = null;
        Yaml yaml = new Yaml();
        if (yamlFile != null && yamlFile.exists()) {
            try {
                // An empty document loads as null, which the check below turns into a null result.
                map = yaml.load(new FileInputStream(yamlFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (map == null) {
            return null;
        }
        return loadRecursion(map, "", new HashMap(16));
    }


    /**
     * 转化key
     *
     * @param map
     * @param key
     * @param conf
     */
    private static Map<String, Object> loadRecursion(Map map, String key, Map<String, Object> conf) {
        // Example: {server: {port: 8080}} first recurses with key server, then stores server.port
        // → 8080; at the top level the empty prefix means no leading dot. Lists and scalars are
        // stored unchanged as leaf values.
        map.forEach((k, v) -> {
            if (isParent(v)) {
                loadRecursion((Map) v, ("".equals(key) ? "" : key + ".") + k, conf);
            } else {
                conf.put(("".equals(key) ? "" : key + ".") + k, v);
            }
        });
        return conf;
    }

    private static boolean isParent(Object o) {
        return o instanceof Map;
    }
}

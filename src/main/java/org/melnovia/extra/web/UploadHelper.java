/*
 * Stores a multipart upload either in a local directory or in an Alibaba Cloud OSS bucket, naming
 * it with a random UUID plus the original extension and, if asked, the original base name. Spring
 * fills the OSS settings through instance setters into static fields, so the static uploadWithOss
 * sees configured values only after this bean has been created. The local upload path reads none
 * of them.
 */
package org.melnovia.extra.web;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClient;
import com.aliyun.oss.model.CannedAccessControlList;
import com.aliyun.oss.model.PutObjectRequest;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;
import org.melnovia.execption.MelnoviaUtilsException;

/**
 * 上传文件到本地或阿里云oss服务器
 *
 */
@Component
public class UploadHelper {
    private static final Logger log = LoggerFactory.getLogger(UploadHelper.class);

    /**
     * Static so the static upload methods can read it. It is also the base of the URL that
     * uploadWithOss returns.
     */
    private static String endpoint;

    private static String accessKeyId;

    private static String accessKeySecret;

    private static String bucketName;

    /**
     * Key prefix inside the bucket; each object key is fileHost + "/" + fileName.
     */
    private static String fileHost;

    @Value("${upload.oss.endpoint:'https://example.oss-cn-beijing.aliyuncs.com'}")
    public void setEndpoint(String endpoint) {
        UploadHelper.endpoint = endpoint;
    }

    @Value("${upload.oss.access-key-id:accessKeyId}")
    public void setAccessKeyId(String accessKeyId) {
        UploadHelper.accessKeyId = accessKeyId;
    }

    @Value("${upload.oss.access-key-secret:accessKeySecret}")
    public void setAccessKeySecret(String accessKeySecret) {
        UploadHelper.accessKeySecret = accessKeySecret;
    }

    @Value("${upload.oss.bucket-name:bucketName}")
    public void setBucketName(String bucketName) {
        UploadHelper.bucketName = bucketName;
    }

    @Value("${upload.oss.file-host:fileHost}")
    public void setFileHost(String fileHost) {
        UploadHelper.fileHost = fileHost;
    }

    /**
     * @param file       上传的文件
     * @param targetPath 文件上传到的首地址
     * @param isPrefix   是否加原始名前缀
     * @return 最终文件名字
     */
    public static String upload(MultipartFile file, String targetPath, boolean isPrefix) {
        // A null or zero-byte file fails with RuntimeException before any directory is touched.
        if (file != null && !file.isEmpty()) {
            String fileName = getFileName(file, isPrefix);
            File uploadDir = new File(targetPath);
            if (!uploadDir.exists()) {
                // mkdir creates only the last level of targetPath.
                uploadDir.mkdir();
            }
            File uploadFile = new File(uploadDir + File.separator + fileName);
            try {
                // Rejects names whose canonical parent is not the target directory. With isPrefix,
                // "../x.png" becomes "<uuid>_../x.png", whose parent is "<uuid>_..", so it is
                // refused before anything is written.
                File baseDir = new File(uploadDir + File.separator).getCanonicalFile();
                File parentDir = uploadFile.getCanonicalFile().getParentFile();
                if (parentDir == null || !parentDir.equals(baseDir)) {
                    throw new IOException("非法的文件名: " + fileName);
                }
                file.transferTo(uploadFile);
            } catch (IOException e) {
                log.error("上传文件失败", e);
                // Both a refused name and a failed transfer reach the caller as an unchecked
                // RuntimeException.
                throw new RuntimeException("上传文件失败", e);
            }
            // Only the generated name is returned; the caller joins it with targetPath.
            return fileName;
        } else {
            throw new RuntimeException("文件未找到");
        }
    }

    /**
     * @param file     上传的文件
     * @param isPrefix 是否加原始名前缀
     * @return 返回文件名
     */
    private static String getFileName(MultipartFile file, boolean isPrefix) {
        String originalFilename = file.getOriginalFilename();
        if (originalFilename == null) {
            throw new MelnoviaUtilsException("文件名不能为空！");
        }
        int dot = originalFilename.lastIndexOf(".");
        String prefix = dot < 0 ? originalFilename : originalFilename.substring(0, dot);
        String suffix = dot < 0 ? "" : originalFilename.substring(dot);
        String uuid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        String fileName;
        if (isPrefix) {
            fileName = uuid + "_" + prefix + suffix;
        } else {
            fileName = uuid + suffix;
        }
        return fileName;
    }

    /**
     * 上传文件到阿里云oss服务器
     *
     * @param file     上传的文件
     * @param isPrefix 是否加原始名前缀
     * @return 返回可访问的url路径
     */
    public static String uploadWithOss(MultipartFile file, boolean isPrefix) throws IOException {
        String originalFilename = file.getOriginalFilename();
        if (originalFilename == null) {
            throw new MelnoviaUtilsException("文件名不能为空！");
        }
        int dot = originalFilename.lastIndexOf(".");
        String suffix = dot < 0 ? "" : originalFilename.substring(dot);
        // Same naming as getFileName, but with lower-case hex digits.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "").toLowerCase();
        if (isPrefix) {
            String prefix = dot < 0 ? originalFilename : originalFilename.substring(0, dot);
            uuid += "_" + prefix;
        }
        String fileName = uuid + suffix;
        // The upload is staged in a temp file, because the OSS request here takes a File.
        File tempFile = File.createTempFile(uuid, suffix);
        file.transferTo(tempFile);
        String fileUrl = "";
        //上传文件到OSS服务器
        OSS ossClient = new OSSClient(endpoint, accessKeyId, accessKeySecret);
        try {
            //上传到指定文件夹
            fileUrl = fileHost + "/" + fileName;
            ossClient.putObject(new PutObjectRequest(bucketName, fileUrl, tempFile));
            //设置存储空间为公共读
            ossClient.setBucketAcl(bucketName, CannedAccessControlList.PublicRead);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("上传阿里云OSS服务器异常." + e.getMessage(), e);
            // Any client failure is rethrown as a checked IOException.
            throw new IOException("上传阿里云OSS服务器异常", e);
        } finally {
            // Runs on success and failure, so neither the client nor the temp file outlives the
            // call.
            ossClient.shutdown();
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
        return endpoint + "/" + fileUrl;
    }

}

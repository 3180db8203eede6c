package cn.pririrex.www.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * One photo album of the device: its name and the paths of its images.
 */
public class ImageBucketInfo {
    private String bucketName;
    private List<String> imageList = new ArrayList<>();

    public ImageBucketInfo(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return bucketName;
    }

    public List<String> getImageList() {
        return imageList;
    }
}

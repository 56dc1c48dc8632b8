/*
 * Pairs a block identifier string with a flag that records whether that block has been uploaded.
 * The constructor sets both values, and either can be changed later through its setter.
 */
package com.obrevo.guest.entity;

public class BlockInfo {

    private  String block;//分块号

    private  boolean isUploaded;//分块是否上传成功
    public BlockInfo(String block, boolean isUploaded) {
        this.block = block;
        this.isUploaded = isUploaded;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }
}

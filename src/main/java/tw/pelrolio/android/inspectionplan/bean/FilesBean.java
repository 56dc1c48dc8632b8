/*
 * Immutable pair of an attachment's display name and its file location. Both are set in the
 * constructor and only read through the two getters.
 */
package tw.pelrolio.android.inspectionplan.bean;

/**
 * 标准指引的附件: 文件名与文件地址
 */
public class FilesBean {

    private String fileName;
    private String file;

    public FilesBean(String fileName, String file) {
        this.fileName = fileName;
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFile() {
        return file;
    }
}

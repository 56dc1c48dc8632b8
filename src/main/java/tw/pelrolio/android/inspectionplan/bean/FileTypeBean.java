/*
 * Groups file strings under one type name, with the list starting empty.
 */
package tw.pelrolio.android.inspectionplan.bean;

import java.util.ArrayList;
import java.util.List;

public class FileTypeBean {

    public String typeName;//类型
    public List<String> files = new ArrayList<>();
}

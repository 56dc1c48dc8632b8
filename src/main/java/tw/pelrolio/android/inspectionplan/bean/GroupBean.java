/*
 * Abstract named group of items of any type, whose list starts empty.
 */
package tw.pelrolio.android.inspectionplan.bean;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupBean<Type> {

    public String groupName;
    public List<Type> tagInfoList = new ArrayList<>();

}

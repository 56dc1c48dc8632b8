/*
 * Contract for storing, reading and deleting the login record, the user's details and the person
 * list in the local database; UserModelImpl implements it.
 */
package tw.pelrolio.android.inspectionplan.model;

import java.util.List;

public interface UserModel {
    LoginUser loadLoginUser();

    void saveLoginUser(LoginUser loginUser);

    boolean delLoginUser();

    UserInfo loadUserInfo();

    void saveUserInfo(UserInfo userInfo);

    boolean delUserInfo();

    void savePersonList(List<Person> personList);

    boolean delPersonList();

    List<Person> getPersonList();

    List<Person> getPersonList(String userCode);

    Person getPerson(String personId);
}

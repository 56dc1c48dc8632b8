/*
 * Sets up process-wide state in one static call. It rejects a null app or an empty baseUrl, keeps
 * the Application, and runs two library Ext.init calls. It then fixes the service URL and the
 * report activity class. Everything it sets is static, so a second call overwrites the first.
 */
package tw.pelrolio.android.inspectionplan.app;

import android.app.Application;
import android.text.TextUtils;

import com.chainstrong.httpmodel.s;

import org.xutils.x;

import tw.pelrolio.android.inspectionplan.fragment.PlanIncidentFragment;
import tw.pelrolio.android.inspectionplan.service.ApiParameter;

public class InspSdk {

    public static Application mApplication;

    public static void init(Application app, String baseUrl, Class reportActivity) {

        if (app == null) {
            throw new IllegalArgumentException("the application can not be null");
        }
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalArgumentException("the baseUrl can not be empty");
        }

        mApplication = app;
        x.Ext.init(app);
        s.Ext.init(app);
        s.http().setBaseUrl(baseUrl + "/TwInterface/Service/");
        ApiParameter.SERVICE_URL = (baseUrl + "/TwInterface/Service/");

        PlanIncidentFragment.ReportActivity = reportActivity;

    }


}

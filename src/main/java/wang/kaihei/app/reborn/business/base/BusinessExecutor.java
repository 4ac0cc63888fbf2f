/*
 * Runs business requests. Each call wraps the entities in a NetJob, posts a BusinessSyncTask and
 * returns the job key. When called off the main thread, it returns only after the result has been
 * handed to doCallback.
 */
package wang.kaihei.app.reborn.business.base;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.task.NetCallback;
import wang.kaihei.app.reborn.net.task.NetJob;

public class BusinessExecutor {


	protected  String execute(BusinessCallBack businessCallBack, BusinessEntity... businessEntity) {
		return execute(businessCallBack, null, businessEntity);
	}

	protected  String execute(BusinessCallBack businessCallBack,
                              NetCallback netCallback,
                              BusinessEntity... businessEntity) {
		NetJob  netJob = new NetJob(businessEntity);
		netJob.setNetCallback(netCallback);
		new BusinessSyncTask(netJob, businessCallBack).post();
		return netJob.key;
	}
}

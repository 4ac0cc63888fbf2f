/*
 * Holds one ServiceResultModel.ServiceItemModel passed to the constructor. Callers read it through
 * the getter and may swap it through the setter. Null is accepted in both places without any
 * check.
 */
package wang.kaihei.app.event;

import wang.kaihei.app.ui.peiwan.acceptsetting.bean.ServiceResultModel;

public class CheckServiceUpdateEvent {

   private ServiceResultModel.ServiceItemModel serviceItemModel;

    public CheckServiceUpdateEvent(ServiceResultModel.ServiceItemModel serviceItemModel){

        this.serviceItemModel = serviceItemModel;
    }

    public ServiceResultModel.ServiceItemModel getServiceItemModel() {
        return serviceItemModel;
    }

    public void setServiceItemModel(ServiceResultModel.ServiceItemModel serviceItemModel) {
        this.serviceItemModel = serviceItemModel;
    }
}

/*
 * Combines a red envelope's creation info, a drawn string, one myRedPackage receiver record and
 * the redPackage list of receiver records. The object and list fields start as empty instances
 * rather than null.
 */
package wang.kaihei.app.reborn.business.bean.redenvelopes.model;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class RedEnvelopesDetailDataModel extends BusinessBean {

    public RedEnvelopesInfoDataModel creation = new RedEnvelopesInfoDataModel();
    public String drawn;
    public RedEnvelopesReceiverDataModel myRedPackage = new RedEnvelopesReceiverDataModel();
    public List<RedEnvelopesReceiverDataModel> redPackage = new ArrayList<>();
}

/*
 * Holds the current user's withdrawal records as one list of entries. Each entry carries an id, an
 * integer status, a creation time as a long and the amount as a string, all set and read through
 * plain accessors.
 */
package wang.kaihei.app.ui.peiwan.tixian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The current user's withdrawals.
 */
public class TixianRecordBean implements Serializable {

    private List<TiXianRecordList> list;

    public List<TiXianRecordList> getList() {
        return list;
    }

    public void setList(List<TiXianRecordList> list) {
        this.list = list;
    }

    /**
     * One withdrawal record. The status stays a raw integer code and the amount stays a string, so
     * no number parsing or rounding happens here.
     */
    public static class TiXianRecordList implements Serializable {
        private String id;
        private int status;
        private long createTime;
        private String amount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}

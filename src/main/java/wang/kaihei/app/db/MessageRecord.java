package wang.kaihei.app.db;

import org.kymjs.kjframe.database.annotate.Id;
import org.kymjs.kjframe.database.annotate.ManyToOne;
import org.kymjs.kjframe.database.annotate.Table;

/**
 * One stored IM message, tied to its Conversation through the convId column.
 */
@Table(name = "message_record")
public class MessageRecord {

    @Id
    private String id;
    @ManyToOne(column = "convId")
    private Conversation conv;
    private String fromUid;
    private long timestamp;
    private String content;
    /** "chat" for text messages, "oper" for the others. */
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setConv(Conversation conv) {
        this.conv = conv;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }
}

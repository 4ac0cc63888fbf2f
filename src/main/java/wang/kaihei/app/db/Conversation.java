/*
 * Maps one row of the conversation table, one per chat conversation stored on the device. DBHelper
 * creates or refreshes it each time a message is saved. Message records point back at it through
 * their convId column, which the lazy loader uses to fetch them on demand.
 */
package wang.kaihei.app.db;

import org.kymjs.kjframe.database.OneToManyLazyLoader;
import org.kymjs.kjframe.database.annotate.Id;
import org.kymjs.kjframe.database.annotate.OneToMany;
import org.kymjs.kjframe.database.annotate.Table;

@Table(name = "conversation")
public class Conversation {

    /**
     * Primary key; DBHelper fills it with the chat service's conversation id and looks rows up by
     * it to decide between insert and update.
     */
    @Id
    private String id;
    private String name;

    // 私聊的话是对方 uid，群聊的话是 teamId
    private String teamOrUid;
    private String avatar;
    /**
     * Id of the logged-in user at the time the row was first saved.
     */
    private String ownerUid;
    /**
     * Timestamp of the latest message saved into this conversation.
     */
    private long updateAt;
    /**
     * DBHelper writes either privateChat or teamChat here.
     */
    private String type;

    @OneToMany(manyColumn = "convId")
    private OneToManyLazyLoader<Conversation, MessageRecord> messageRecords;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeamOrUid() {
        return teamOrUid;
    }

    public void setTeamOrUid(String teamOrUid) {
        this.teamOrUid = teamOrUid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOwnerUid() {
        return ownerUid;
    }

    public void setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public OneToManyLazyLoader<Conversation, MessageRecord> getMessageRecords() {
        return messageRecords;
    }

    public void setMessageRecords(OneToManyLazyLoader<Conversation, MessageRecord> messageRecords) {
        this.messageRecords = messageRecords;
    }
}

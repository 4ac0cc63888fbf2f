/*
 * Represents a team as a serializable bean: its settings, member list, images, creator, server and
 * chat identifiers. Identity rests on id, which equals and hashCode both use. Natural ordering
 * uses createTime instead, so two equal teams need not compare as zero, and teams that compare as
 * zero need not be equal.
 */
package wang.kaihei.app.domain;

import java.io.Serializable;
import java.util.List;

public class Team implements Serializable, Comparable<Team> {

    private static final long serialVersionUID = 1310098074750436616L;
    private String id;
    private Condition condition;
    private String teamType;
    private String teamLevel;
    private boolean smartInviteFlag;
    private String description;
    private List<Member> teamUserList;
    private List<TeamImage> teamImageList;
    private String createTime;
    private String orderTime;
    private String pastDueTime;
    /**
     * Unlike the other fields, pushTime is public and has no accessors, so code reads and writes
     * it directly.
     */
    public String pushTime;
    private String LCChannel;
    private String LCConvId;
    private Member createUserInfo;
    private Server serverInfo;
    private String address;
    /**
     * The getter returns this stored list itself, so changes made through it alter this team.
     */
    private List<String> teamTag;


    public Condition getCondition () {
        return condition;
    }


    public void setCondition ( Condition condition ) {
        this.condition = condition;
    }


    public String getTeamType () {
        return teamType;
    }


    public void setTeamType ( String teamType ) {
        this.teamType = teamType;
    }


    public String getTeamLevel () {
        return teamLevel;
    }


    public void setTeamLevel ( String teamLevel ) {
        this.teamLevel = teamLevel;
    }


    public String getDescription () {
        return description;
    }


    public void setDescription ( String description ) {
        this.description = description;
    }


    public List<Member> getTeamUserList () {
        return teamUserList;
    }


    public void setTeamUserList ( List<Member> teamUserList ) {
        this.teamUserList = teamUserList;
    }


    public List<TeamImage> getTeamImageList () {
        return teamImageList;
    }


    public void setTeamImageList ( List<TeamImage> teamImageList ) {
        this.teamImageList = teamImageList;
    }


    public String getCreateTime () {
        return createTime;
    }


    public void setCreateTime ( String createTime ) {
        this.createTime = createTime;
    }


    public String getOrderTime () {
        return orderTime;
    }


    public void setOrderTime ( String orderTime ) {
        this.orderTime = orderTime;
    }


    public String getPastDueTime () {
        return pastDueTime;
    }


    public void setPastDueTime ( String pastDueTime ) {
        this.pastDueTime = pastDueTime;
    }


    public String getId () {
        return id;
    }


    public void setId ( String id ) {
        this.id = id;
    }


    public String getLCChannel () {
        return LCChannel;
    }


    public void setLCChannel ( String LCChannel ) {
        this.LCChannel = LCChannel;
    }


    public String getLCConvId () {
        return LCConvId;
    }


    public void setLCConvId ( String LCConvId ) {
        this.LCConvId = LCConvId;
    }


    public Member getCreateUserInfo () {
        return createUserInfo;
    }


    public void setCreateUserInfo ( Member createUserInfo ) {
        this.createUserInfo = createUserInfo;
    }


    public Server getServerInfo () {
        return serverInfo;
    }


    public void setServerInfo ( Server serverInfo ) {
        this.serverInfo = serverInfo;
    }


    public List<String> getTeamTag () {
        return teamTag;
    }


    public void setTeamTag ( List<String> teamTag ) {
        this.teamTag = teamTag;
    }


    /**
     * Orders by createTime as plain strings, character by character, so the order is chronological
     * only when the text happens to sort that way; for instance, "12" sorts before "9". createTime
     * must be non-null on this team, or the call throws NullPointerException.
     */
    @Override
    public int compareTo ( Team another ) {
        return createTime.compareTo ( another.createTime );
    }


    /**
     * Compares the other team's id to this one. The other team's id must be non-null, because
     * calling equals on a null id throws NullPointerException; a null id on this team simply
     * yields false.
     */
    @Override
    public boolean equals ( Object o ) {
        return o instanceof Team ? ((Team) o).id.equals ( id ) : false;
    }


    /**
     * A null id hashes to 0, and equal non-null ids give equal hashes through String.hashCode,
     * which keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode () {
        return id == null ? 0 : id.hashCode ();
    }
}

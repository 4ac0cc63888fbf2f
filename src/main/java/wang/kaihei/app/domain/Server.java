/*
 * Describes a game server identified solely by gameServerId. Equality, hashing and ordering all
 * use that id and ignore the game name, ISP, type and desc.
 */
package wang.kaihei.app.domain;

import java.io.Serializable;

public class Server implements Serializable, Comparable<Server> {

    private static final long serialVersionUID = 5779729703550729532L;
    private int gameServerId;
    private String gameServerGame;
    private String gameISP;
    private int gameServerType;

    public int getGameServerId () {
        return gameServerId;
    }


    public void setGameServerId ( int gameServerId ) {
        this.gameServerId = gameServerId;
    }


    public String getGameServerGame () {
        return gameServerGame;
    }


    public void setGameServerGame ( String gameServerGame ) {
        this.gameServerGame = gameServerGame;
    }


    public String getGameISP () {
        return gameISP;
    }


    public void setGameISP ( String gameISP ) {
        this.gameISP = gameISP;
    }


    public int getGameServerType () {
        return gameServerType;
    }


    public void setGameServerType ( int gameServerType ) {
        this.gameServerType = gameServerType;
    }


    private String desc;

    /**
     * Aliases getGameServerId; getServerType below likewise aliases getGameServerType, so both
     * pairs read the same fields.
     */
    public int getId () {
        return gameServerId;
    }

    public int getServerType () {
        return gameServerType;
    }

    public String getDesc () {
        return desc;
    }

    public void setDesc ( String desc ) {
        this.desc = desc;
    }


    /**
     * Sorts by id in descending order because this id is subtracted from the other one. Comparing
     * a server with id 5 to one with id 9 returns 9 - 5 = 4, so 9 comes first.
     */
    @Override
    public int compareTo ( Server another ) {
        return another.gameServerId - gameServerId;
    }


    @Override
    public boolean equals ( Object o ) {
        return o instanceof Server && ((Server) o).gameServerId == gameServerId;
    }


    /**
     * Returns the id itself, matching equals, so servers with the same id hash alike in sets and
     * maps.
     */
    @Override
    public int hashCode () {
        return gameServerId;
    }


    @Override
    public String toString () {
        return "Server{" + "gameServerId=" + gameServerId + ", gameServerGame='" + gameServerGame + '\'' + ", gameISP='" + gameISP + '\'' + ", gameServerType=" + gameServerType + '}';
    }
}

package wang.kaihei.app.event;

/**
 * Just a notice
 */
public class ExitTeamEvent {
}

package app.accounts;

/** The log-history tab: the room's log records (GET {baseUrl}logs?room=id). */
public class RoomLogsPage extends RoomRecordsPage {
    public RoomLogsPage() {
        super("logs");
    }
}

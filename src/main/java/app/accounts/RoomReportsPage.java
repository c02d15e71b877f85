package app.accounts;

/** The administration-reports tab: the room's reports (GET {baseUrl}reports?room=id). */
public class RoomReportsPage extends RoomRecordsPage {
    public RoomReportsPage() {
        super("reports");
    }
}

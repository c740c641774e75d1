/*
 * Closed set of commands modeled as subclasses of Command. Start, Stop, Refresh, Close and Retry
 * carry no data and expose a shared INSTANCE, while Navigate carries a destination string and
 * Message carries a text string.
 */
package spay.checkout;

public abstract class Command {

    /**
     * The int argument is ignored and the call only delegates to the no-argument constructor;
     * every subclass calls this form with 0.
     */
    public Command(int marker) {
        this();
    }

    public Command() {}

    public static final class Start extends Command {
        /**
         * The constructor stays public, so a separately built Start is a different object from
         * INSTANCE and an identity check against INSTANCE fails for it, while an instanceof test
         * still matches.
         */
        public static final Command.Start INSTANCE = new Command.Start();

        public Start() {
            super(0);
        }
    }

    public static final class Stop extends Command {
        public static final Command.Stop INSTANCE = new Command.Stop();

        public Stop() {
            super(0);
        }
    }

    public static final class Refresh extends Command {
        public static final Command.Refresh INSTANCE = new Command.Refresh();

        public Refresh() {
            super(0);
        }
    }

    public static final class Navigate extends Command {
        public final String destination;

        public Navigate(String destination) {
            super(0);
            this.destination = destination;
        }
    }

    public static final class Message extends Command {
        public final String text;

        public Message(String text) {
            super(0);
            this.text = text;
        }
    }

    public static final class Close extends Command {
        public static final Command.Close INSTANCE = new Command.Close();

        public Close() {
            super(0);
        }
    }

    public static final class Retry extends Command {
        public static final Command.Retry INSTANCE = new Command.Retry();

        public Retry() {
            super(0);
        }
    }

}

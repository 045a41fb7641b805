/*
 * Errors raised while binding a widget, each with a fixed message prefix and, where present, the
 * offending parameters. The base class extends Throwable, not Exception or RuntimeException, so
 * these are checked and must be declared or caught.
 */
package widget;

import condition.ConditionParameter;

import kotlinx.serialization.json.JsonElement;

public abstract class WidgetException extends Throwable {

    public static final class MissingParametersException extends WidgetException {
        @Override
        public final String getMessage() {
            return "[WidgetException] Couldn't bind widget, parameters were required but not provided.";
        }
    }

    public static final class InvalidParametersException extends WidgetException {
        /**
         * The raw JSON in which no valid parameters were found; its string form goes into the
         * message.
         */
        public final JsonElement params;

        public InvalidParametersException(JsonElement params) {
            this.params = params;
        }

        @Override
        public final String getMessage() {
            return "[WidgetException] Couldn't bind widget, couldn't find valid parameters in " + params + ".";
        }
    }

    public static final class DecodeException extends WidgetException {
        /**
         * The JSON that failed to decode, shown in the message.
         */
        public final JsonElement params;

        public DecodeException(JsonElement params) {
            this.params = params;
        }

        @Override
        public final String getMessage() {
            return "[WidgetException] Couldn't decode parameters " + params;
        }
    }

    public static final class CastException extends WidgetException {
        /**
         * The parameter that could not be cast; its string form appears in the message.
         */
        public final ConditionParameter<?> params;

        public CastException(ConditionParameter<?> params) {
            this.params = params;
        }

        @Override
        public final String getMessage() {
            return "[WidgetException] Couldn't cast parameters " + params;
        }
    }
}

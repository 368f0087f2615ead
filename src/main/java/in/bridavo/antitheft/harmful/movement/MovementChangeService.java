/*
 * Has the same baseline check as MotionChangeService, but an axis must move more than 4 to alarm.
 */
package in.bridavo.antitheft.harmful.movement;

import in.bridavo.antitheft.harmful.motion.MotionChangeService;

/** Pick-up alert: MotionChangeService with a larger threshold. */
public class MovementChangeService extends MotionChangeService {
    @Override
    protected float getThreshold() {
        return 4f;
    }
}

/*
 * Steers and paces the other cars around leadCar, the car whose manualControl is false, through a
 * singleton returned by getInstance. setCars must run first to store the cars and pick the lead.
 * update then re-sorts the array with DepthComparator and runs three passes in order: boost timers
 * in updateCouplings, steering targets in adjustSpeeds and periodic sparks in applyPushes. The
 * later passes rely on that sorted order, in which a car's neighbour sits at the next index.
 */
package unnamed;

import java.util.Arrays;

public class TrainController {
    static TrainController instance;
    int carCount = 0;
    public Car[] cars;
    DepthComparator carOrder;
    Car leadCar;
    float stepSize = 0.002f;
    int phase = 0;

    public static TrainController getInstance() {
        if (instance == null) {
            instance = new TrainController();
        }
        return instance;
    }

    public void update(float f) {
        updateCouplings();
        adjustSpeeds();
        applyPushes();
    }

    public void setCars(Car[] carArr) {
        this.cars = carArr;
        this.carCount = carArr.length;
        this.carOrder = new DepthComparator(this);
        // Each car gets a numbered display name; any car with manualControl false gets a separate
        // name and becomes leadCar, so when several qualify the last one wins.
        for (int i = 0; i < carArr.length; i++) {
            this.cars[i].displayName = "车" + (i + 1);
            if (!this.cars[i].manualControl) {
                this.cars[i].displayName = "主角的车";
                this.leadCar = this.cars[i];
            }
        }
    }

    /**
     * Sorts the cars by track progress, so the last one leads.
     */
    public void refresh() {
        Arrays.sort(this.cars, this.carOrder);
    }

    public void updateCouplings() {
        Arrays.sort(this.cars, this.carOrder);
        // Walks from the end of the sorted array; the car at index 0 never starts a boost.
        for (int length = this.carCount - 1; length >= 0; length--) {
            if (!(this.cars[length] == this.leadCar || this.cars[length].gripBoost)) {
                // tireGrip acts as a cooldown, counted down once per call, that must reach zero
                // before a boost can start.
                if (this.cars[length].tireGrip > 0) {
                    this.cars[length].tireGrip--;
                } else if (length > 0 && this.cars[length].trackProgress + this.cars[length].spec.spawnLimit < this.leadCar.trackProgress) {
                    this.cars[length].suspensionStiffness = this.cars[length].spec.maxSpeed;
                    this.cars[length].gripBoost = true;
                    this.cars[length].partnerCar = this.leadCar;
                }
            }
            // A car boosted just above is handled here in the same call, so its timer drops by one
            // straight away.
            if (!(this.cars[length] == this.leadCar || !this.cars[length].gripBoost)) {
                if (this.cars[length].suspensionStiffness > 0) {
                    this.cars[length].suspensionStiffness--;
                    // The boost ends early once the car passes its partner by more than
                    // spec.respawnTime; either way the cooldown restarts at spec.spawnDelay.
                    if (this.cars[length].partnerCar != null && this.cars[length].trackProgress > this.cars[length].partnerCar.trackProgress + this.cars[length].spec.respawnTime) {
                        this.cars[length].partnerCar = null;
                        this.cars[length].gripBoost = false;
                        this.cars[length].tireGrip = this.cars[length].spec.spawnDelay;
                    }
                } else {
                    this.cars[length].partnerCar = null;
                    this.cars[length].gripBoost = false;
                    this.cars[length].tireGrip = this.cars[length].spec.spawnDelay;
                }
            }
        }
    }

    void adjustSpeeds() {
        int i;
        float offsetGap;
        float neighbourGap;
        int follower;
        // The last car is skipped here and is reset to slot 0 at the end.
        for (i = 0; i < this.cars.length - 1; i++) {
            if (this.cars[i] != this.leadCar) {
                // Slot -1 eases steerAngle toward +maxSteerAngle, slot 1 toward -maxSteerAngle and
                // slot 0 back to zero, by stepSize per call with clamping; e.g. 0.001 in slot 0
                // becomes -0.001 and is clamped to 0.
                switch (this.cars[i].getGridSlot()) {
                    case -1:
                        if (this.cars[i].steerAngle < this.cars[i].maxSteerAngle) {
                            this.cars[i].steerAngle += this.stepSize;
                            if (this.cars[i].steerAngle > this.cars[i].maxSteerAngle) {
                                this.cars[i].steerAngle = this.cars[i].maxSteerAngle;
                            }
                        }
                        break;
                    case 0:
                        if (this.cars[i].steerAngle > 0.0f) {
                            this.cars[i].steerAngle -= this.stepSize;
                            if (this.cars[i].steerAngle < 0.0f) {
                                this.cars[i].steerAngle = 0.0f;
                            }
                            break;
                        }
                        if (this.cars[i].steerAngle < 0.0f) {
                            this.cars[i].steerAngle += this.stepSize;
                            if (this.cars[i].steerAngle > 0.0f) {
                                this.cars[i].steerAngle = 0.0f;
                            }
                        }
                        break;
                    case 1:
                        if (this.cars[i].steerAngle > (-this.cars[i].maxSteerAngle)) {
                            this.cars[i].steerAngle -= this.stepSize;
                            if (this.cars[i].steerAngle < (-this.cars[i].maxSteerAngle)) {
                                this.cars[i].steerAngle = -this.cars[i].maxSteerAngle;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        follower = -1;
        // The car right after the lead in sorted order is steered by lateral offset while within
        // 500 units; follower stops the later iteration from overwriting that choice.
        for (i = 0; i < this.cars.length - 1; i++) {
            if (this.cars[i] == this.leadCar) {
                if (i < this.cars.length - 1) {
                    if (this.cars[i + 1].automatic && this.cars[i + 1].trackProgress - this.cars[i].trackProgress < 500.0f) {
                        offsetGap = this.cars[i + 1].lateralOffset - this.cars[i].lateralOffset;
                        follower = i + 1;
                        // e.g. lead offset 2 and follower offset 4: the gap of 2 is above 1 and 2
                        // > -8, so the follower takes slot -1.
                        if (offsetGap > 1.0f && this.cars[i].lateralOffset > -8.0f) {
                            this.cars[i + 1].setGridSlot(-1);
                        } else if (offsetGap < -1.0f && this.cars[i].lateralOffset < 8.0f) {
                            this.cars[i + 1].setGridSlot(1);
                        } else {
                            this.cars[i + 1].setGridSlot(0);
                        }
                    } else {
                        this.cars[i + 1].setGridSlot(0);
                        follower = -1;
                    }
                }
            } else if (follower != i) {
                // Other cars within 500 units of their next neighbour and less than 3 apart
                // sideways take the slot opposite that neighbour's side of zero; all others return
                // to slot 0.
                if (this.cars[i + 1].trackProgress - this.cars[i].trackProgress < 500.0f) {
                    neighbourGap = this.cars[i + 1].lateralOffset - this.cars[i].lateralOffset;
                    if (Math.abs(neighbourGap) < 3.0f) {
                        if (this.cars[i + 1].lateralOffset < 0.0f) {
                            this.cars[i].setGridSlot(1);
                        } else {
                            this.cars[i].setGridSlot(-1);
                        }
                    } else {
                        this.cars[i].setGridSlot(0);
                    }
                } else {
                    this.cars[i].setGridSlot(0);
                }
            }
        }
        this.cars[this.carCount - 1].setGridSlot(0);
    }

    public void applyPushes() {
        for (int i = 0; i < this.cars.length - 1; i++) {
            if (!(this.cars[i] == this.leadCar || this.cars[i].lapComplete)) {
                float distance = this.leadCar.trackProgress - this.cars[i].trackProgress;
                // The post-decrement compares the old value, so with rpmRedline 3 the check passes
                // on every fifth call (3, 2, 1, 0, then -1) and the counter resets.
                if (this.cars[i].rpmTarget-- < 0) {
                    // Sparks fire only while the gap to the lead lies strictly between brakeForce
                    // and engineForce and maxGear, decremented on each emission, is still
                    // positive.
                    if (distance > this.cars[i].brakeForce && distance < this.cars[i].engineForce && this.cars[i].maxGear > 0) {
                        Car car = this.cars[i];
                        // A car ahead of the lead uses its own lateral offset; otherwise it uses
                        // the lead's.
                        float offset = this.cars[i].trackProgress > this.leadCar.trackProgress ? this.cars[i].lateralOffset : this.leadCar.lateralOffset;
                        car.emitSparks(offset);
                        this.cars[i].maxGear--;
                    }
                    this.cars[i].rpmTarget = this.cars[i].rpmRedline;
                }
            }
        }
    }
}

package sk.dorvaro.itimer;

import android.view.View;

/**
 * Long-click handler for the setting steppers: each long press moves one setting by ten instead of
 * by one step.
 */
class TimerActivity$7 implements View.OnLongClickListener {
   final TimerActivity activity;
   
   TimerActivity$7(TimerActivity activity) {
      this.activity = activity;
   }

   /**
    * Returning true consumes the long press, so Android does not also deliver a normal click for
    * the same touch.
    */
   public boolean onLongClick(View v) {
      // The animation is attached here and started only after the switch, so it plays once for any
      // button, including ids not handled below.
      v.setAnimation(activity.clickAnimation);
      // Changing a setting while the timer is idle resets it so the next start uses the new
      // values; during a run or a pause the reset is skipped.
      if (!TimerActivity.running && !TimerActivity.paused) activity.resetTimer();
      // a long click changes the chosen value by ten
      switch (v.getId()) {
         case R.id.buttonWarningUp:
            // The bound of 990 caps increases at 999: 985 becomes 995, while 990 and above stay
            // unchanged.
            if (TimerActivity.warningSetting < 990) TimerActivity.warningSetting += 10;
            activity.refreshSettings();
            break;

         case R.id.buttonWarningDown:
            // The bound of 9 keeps decreases from going negative: 12 becomes 2, while 9 and below
            // stay unchanged.
            if (TimerActivity.warningSetting > 9) TimerActivity.warningSetting -= 10;
            activity.refreshSettings();
            break;

         case R.id.buttonGetReadyUp:
            if (TimerActivity.getReadySetting < 990) TimerActivity.getReadySetting += 10;
            activity.refreshSettings();
            break;

         case R.id.buttonGetReadyDown:
            if (TimerActivity.getReadySetting > 9) TimerActivity.getReadySetting -= 10;
            activity.refreshSettings();
            break;

         case R.id.buttonSpeakingUp:
            if (TimerActivity.speakingSetting > 9) TimerActivity.speakingSetting -= 10;
            activity.refreshSettings();
            break;

         case R.id.buttonSpeakingDown:
            if (TimerActivity.speakingSetting < 990) TimerActivity.speakingSetting += 10;
            activity.refreshSettings();
            break;

         case R.id.buttonIntenseUp:
            if (TimerActivity.intenseSetting < 990) TimerActivity.intenseSetting += 10;
            activity.refreshSettings();
            break;

         case R.id.buttonIntenseDown:
            if (TimerActivity.intenseSetting > 9) TimerActivity.intenseSetting -= 10;
            activity.refreshSettings();
            break;

         case R.id.buttonRestUp:
            if (TimerActivity.restSetting > 9) TimerActivity.restSetting -= 10;
            activity.refreshSettings();
            break;

         case R.id.buttonRestDown:
            if (TimerActivity.restSetting < 990) TimerActivity.restSetting += 10;
            activity.refreshSettings();
            break;
            
         case R.id.buttonCooldownUp:
            if (TimerActivity.cooldownSetting < 990) TimerActivity.cooldownSetting += 10;
            activity.refreshSettings();
            break;
            
         case R.id.buttonCooldownDown:
            if (TimerActivity.cooldownSetting > 9) TimerActivity.cooldownSetting -= 10;
            activity.refreshSettings();
            break;
            
         case R.id.buttonIntervalsUp:
            if (TimerActivity.intervalsSetting > 9) TimerActivity.intervalsSetting -= 10;
            activity.refreshSettings();
            break;
            
         case R.id.buttonIntervalsDown:
            if (TimerActivity.intervalsSetting < 990) TimerActivity.intervalsSetting += 10;
            activity.refreshSettings();
            break;
            
         case R.id.buttonRepetitionsUp:
            if (TimerActivity.repetitionsSetting < 990) TimerActivity.repetitionsSetting += 10;
            activity.refreshSettings();
            break;
            
         case R.id.buttonRepetitionsDown:
            if (TimerActivity.repetitionsSetting > 9) TimerActivity.repetitionsSetting -= 10;
            activity.refreshSettings();
            break;
            
         case R.id.buttonSetsUp:
            if (TimerActivity.setsSetting > 9) TimerActivity.setsSetting -= 10;
            activity.refreshSettings();
            break;
            
         case R.id.buttonSetsDown:
            if (TimerActivity.setsSetting < 990) TimerActivity.setsSetting += 10;
            activity.refreshSettings();
            break;
      }

      // This starts the animation set on the view at the top of the method.
      v.getAnimation().startNow();

      return true;        
   }
}

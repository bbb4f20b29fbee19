/*
 * Groups the string used for a preset in a command with that preset's name and description. The
 * three values are independent, so changing the name does not change the command string.
 */
package maa.zallavo.utils.pojos;

public class VideoOutputQuality {
    private String presetInCommand;
    private String presetName;
    private String presetDescription;


    public VideoOutputQuality(String presetInCommand, String presetName, String presetDescription) {
        this.presetInCommand = presetInCommand;
        this.presetName = presetName;
        this.presetDescription = presetDescription;
    }

    public String getPresetDescription() {
        return presetDescription;
    }

    public String getPresetInCommand() {
        return presetInCommand;
    }

    public String getPresetName() {
        return presetName;
    }

    public void setPresetDescription(String presetDescription) {
        this.presetDescription = presetDescription;
    }

    public void setPresetInCommand(String presetInCommand) {
        this.presetInCommand = presetInCommand;
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }
}

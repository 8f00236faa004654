package zalrano.seasons.command;

import zalrano.seasons.resourcetexturing.OutputCommand;
import zalrano.util.command.CommandCompound;
import zalrano.util.command.SubCommand_Compound;

/**
 * the commands that should pretty much always be availible 
 */
public class NormalSeasonCommands {
    public static final CommandCompound SeasonsCommand = new CommandCompound("seasons");
    /**
     * This field must stay above the static block, because Set_season and Set_day are attached to
     * it and static initializers run in textual order.
     */
    public static final SubCommand_Compound Seasons_Set = new SubCommand_Compound(SeasonsCommand,"set");
    static{
        new Version(SeasonsCommand);
        new Set_season(Seasons_Set);
        new Set_day(Seasons_Set);
        new Contact(SeasonsCommand);
        new ReloadCropConfigs(SeasonsCommand);
        new OutputCommand(SeasonsCommand);
        new Refresh(SeasonsCommand);
        new RefreshAll(SeasonsCommand);
    }
    /**
     * just a method to trigger the initiation of certain commands
     */
    public static void init(){}
}

/*
 * Implements the "day" subcommand, which sets the current day in one dimension's season data.
 * processCommand reads the day from the last argument. It targets the sender's own dimension
 * unless a leading argument gives a dimension number or an online player. It then loads that
 * world's WorldlySettings, stores the day, and lets verifyDay_switchSeasonsIfNeeded move the world
 * to another season when needed. Help requests and every input error send the usage line back.
 */
package zalrano.seasons.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;
import net.minecraftforge.common.DimensionManager;

import zalrano.seasons.SeasonsMod;
import zalrano.seasons.api.Season;
import zalrano.seasons.world2.WorldlySettings;
import zalrano.util.command.ICommandHolder;
import zalrano.util.command.SubCommand_base;

public class Set_day extends SubCommand_base {

    protected Set_day(ICommandHolder addTo) {
        super(addTo, "day");
    }

    @Override
    public String getCommandUsage(ICommandSender sender) {
        return this.getCommandName()+" [<dim number>/<player name>] <day number>";
    }

    @Override
    public boolean canCommandSenderUseCommand(ICommandSender sender) {
        // Passes permission level 2 and this command's permission name to the sender's own check,
        // so only senders meeting that level may run it.
        return sender.func_70003_b(getRequiredPermissionLevel(), this.getPermissionName());
    }
    
    private int getRequiredPermissionLevel(){
        return 2;
    }

    @Override
    public List<String> addTabCompletionOptions(ICommandSender sender, String[] args, int level) {
        // args holds the whole command line, and entries from index level on belong to this
        // subcommand. Completion stops once more than one such entry exists, and before that it
        // offers help words plus all online player names.
        if(args.length>1+level)return new ArrayList<String>(0);
        List<String> names = Arrays.asList(MinecraftServer.func_71276_C().func_71213_z());
        List<String> ret = new ArrayList<String>(names.size()+2);
        ret.add("help");
        ret.add("?");
        ret.addAll(names);
        return ret;
    }

    @Override
    public void processCommand(ICommandSender sender, String[] args, int level) {
        final int totArgs = args.length;
        final int remArgs = totArgs-level;
        // With nothing after the subcommand, or a first argument of help (any case) or "?", only
        // the usage line is sent.
        if(remArgs==0||(args[level].equalsIgnoreCase("help")||args[level].equals("?"))){
            sender.func_145747_a(new ChatComponentText(getCommandUsage(sender)));
        }else{
            if(remArgs>2){
                sender.func_145747_a(new ChatComponentText("too many arguments"));
                sender.func_145747_a(new ChatComponentText(getCommandUsage(sender)));
                return;
            }
            // The day is always the last argument, whether one or two remain; e.g. remaining
            // arguments "-1" "30" give day 30 and dimension -1.
            String last = args[totArgs-1];
            int day=-2;
            try{
                day=Integer.parseInt(last);
            }catch(NumberFormatException notNum){
                sender.func_145747_a(new ChatComponentText("day value not a number"));
                sender.func_145747_a(new ChatComponentText(getCommandUsage(sender)));
                return;
            }
            // Starts from the dimension id of the sender's own world; a sender without a world
            // leaves it null until a dimension argument sets it.
            World within = sender.func_130014_f_();
            Integer dim = null;
            if(within!=null){
                dim = within.field_73011_w.func_177502_q();
            }
            if(remArgs==2){
                String dimChange = args[level];
                try{
                    dim = Integer.parseInt(dimChange);
                }catch(Throwable e){
                    EntityPlayerMP player = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(dimChange);
                    if(player==null){
                        sender.func_145747_a(new ChatComponentText("dimension modifier was neither a number nor player"));
                        sender.func_145747_a(new ChatComponentText(getCommandUsage(sender)));
                        return;
                    }else{
                        dim = player.field_70170_p.field_73011_w.func_177502_q();
                    }
                }
            }
            final World world = DimensionManager.getWorld(dim);
            final WorldlySettings wDat = SeasonsMod.proxy.getWorldData().getSettings(world);
            if(!wDat.knownSeasons()||wDat.NoSeason()){
                sender.func_145747_a(new ChatComponentText("This World has Seasons disabed - you can't edit something that doesn't exist! :P"));
                return;
            }
            {
                // The season is read before and after the day is stored, so the reply can say
                // whether the new day moved the world into another season.
                Season startingSeason = wDat.getCurrentSeason();
                wDat.globals.currentDay.setData(day);
                wDat.verifyDay_switchSeasonsIfNeeded(world);
                Season endingSeason = wDat.getCurrentSeason();
                final boolean changedSeason = startingSeason!=endingSeason;
                sender.func_145747_a(new ChatComponentText(changedSeason?"changed the season and season day":"changed the season's day"));
            }
        }
    }

}
